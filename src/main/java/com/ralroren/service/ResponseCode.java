/*
 * Reply codes sent as the ordinal byte of a C_CONTROL packet, so reordering them changes the bytes
 * sent.
 */
package com.ralroren.service;

public enum ResponseCode
{
	NACK,
	ACK,
	CMD_NOT_SUPPORTED,
	AUTH_ERROR
}
