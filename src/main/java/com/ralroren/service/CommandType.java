package com.ralroren.service;

/**
 * Each constant's ordinal is written as the command byte, so the order of constants is part of the
 * wire format.
 */
public enum CommandType
{
	C_CONTROL, // control byte carrying a ResponseCode
	C_AUTH_REQUEST, // authentication request
	C_AUTH_ANSWER, // authentication answer
	C_SET_LED,
	C_GET_PUSH_STATUS,
	C_GET_VOLTAGE,
	C_GET_FIRMWARE_INFO,
	C_IM_ALIVE,
	C_LED_IDLE_TIMEOUT,
	C_DCP_REQUEST,
	C_HW_SETTINGS_UPDATE,
}
