/*
 * Three connection kinds stored per button in AppSettings, each defaulting to BT.
 */
package com.ralroren.settings;

public enum ConnectionType {
	BT, SP, HS
}
