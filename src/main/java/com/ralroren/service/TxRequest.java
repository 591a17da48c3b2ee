/*
 * Copies a packet and adds its remaining send attempts and the delay between them, both set by
 * TxController.send.
 */
package com.ralroren.service;

final class TxRequest extends Packet
{
	//	Request-specific fields
	public int retries;
	public int retryDelay;

	final TxController owner;

	TxRequest(TxController owner)
	{
		this.owner = owner;
	}
}
