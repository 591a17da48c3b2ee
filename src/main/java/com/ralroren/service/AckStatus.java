/*
 * Acknowledgement statuses, decoded by ordinal from byte 1 of CONTROL frames.
 */
package com.ralroren.service;

public enum AckStatus {
	NACK, ACK, CMD_NOT_SUPPORTED, AUTH_ERROR
}
