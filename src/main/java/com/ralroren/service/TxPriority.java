package com.ralroren.service;

/**
 * CONTROL: queue front, one write. COMMAND: queue back, up to three writes.
 */
public enum TxPriority
{
	//	Control transmissions go first
	CONTROL,

	//	Commands transmissions go last
	COMMAND
}
