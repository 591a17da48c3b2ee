/*
 * Maps the result code of an SMS sent broadcast to a PhoneEventType, reports it to the owning
 * PhoneController through notifyStatus, then logs a matching label. Success and four SmsManager
 * error codes are handled, each passing empty address and body strings.
 */
package com.ralroren.actions;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SmsSentReceiver
	extends BroadcastReceiver
{
	final PhoneController owner;
	
	SmsSentReceiver(final PhoneController owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
	    switch (getResultCode())
	    {
        case Activity.RESULT_OK:
    		owner.notifyStatus(PhoneEventType.SMS_SENT, "", "");
    		owner.log("SMS SENT");
            break;

        case android.telephony.SmsManager.RESULT_ERROR_GENERIC_FAILURE:
    		owner.notifyStatus(PhoneEventType.SMS_ERROR_GENERIC_FAILURE, "", "");
    		owner.log("SMS_ERROR_GENERIC_FAILURE");
            break;

        case android.telephony.SmsManager.RESULT_ERROR_RADIO_OFF:
    		owner.notifyStatus(PhoneEventType.SMS_ERROR_RADIO_OFF, "", "");
    		owner.log("SMS_ERROR_RADIO_OFF");
            break;

        case android.telephony.SmsManager.RESULT_ERROR_NULL_PDU:
    		owner.notifyStatus(PhoneEventType.SMS_ERROR_NULL_PDU, "", "");
    		owner.log("SMS_ERROR_NULL_PDU");
        	break;

        case android.telephony.SmsManager.RESULT_ERROR_NO_SERVICE:
    		owner.notifyStatus(PhoneEventType.SMS_ERROR_NO_SERVICE, "", "");
    		owner.log("SMS_ERROR_NO_SERVICE");
        	break;

		// Any other code, such as Activity.RESULT_CANCELED, is dropped without notifying the owner
		// or logging.
		default:
		{
			break;
		}
	    }		
	}
}
