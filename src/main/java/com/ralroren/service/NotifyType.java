package com.ralroren.service;

/**
 * Order matches the notify code in byte 0.
 */
public enum NotifyType {
	CONTROL,
	AUTH_ANSWER_REQUEST,
	PUSH,
	VOLTAGE,
	FIRMWARE_INFO,
	DCP_READY,
	LONG_PRESS_READY,
	PUSH_REQUEST_DCP
}
