package com.ralroren.service;

/**
 * enum telling what kind of transport is used.
 */

public enum TransportType {

	/** Android Open Accessory */
	AOA,

	/** Bluetooth */
	BT,

	/** Android Debug Bridge */
	ADB

}
