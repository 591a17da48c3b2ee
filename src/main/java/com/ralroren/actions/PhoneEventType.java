/*
 * Enumerates call states, SMS progress states and SMS failure reasons reported as phone events.
 */
package com.ralroren.actions;

public enum PhoneEventType
{
	CALL_IDLE,
	CALL_RINGINING,
	CALL_OFFHOOK,

	SMS_SENT,
	SMS_DELIVERED,
	SMS_CANCELED,
	SMS_RECEIVED,
	SMS_PENDING,

	SMS_ERROR_INVALID_NUMBER,
	SMS_ERROR_GENERIC_FAILURE,
	SMS_ERROR_NO_SERVICE,
	SMS_ERROR_NULL_PDU,
	SMS_ERROR_RADIO_OFF,
}
