/*
 * Turns the result code of an SMS delivery broadcast into a PhoneEventType, reported to the owning
 * PhoneController through notifyStatus and log.
 */
package com.ralroren.actions;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SmsDeliveryReceiver
	extends BroadcastReceiver
{
	final PhoneController owner;
	
	SmsDeliveryReceiver(final PhoneController owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
	    // Only RESULT_OK and RESULT_CANCELED are mapped; any other code falls through and nothing
	    // is reported.
	    switch (getResultCode())
	    {
        case Activity.RESULT_OK:
        	owner.notifyStatus(PhoneEventType.SMS_DELIVERED, "", "");
        	owner.log("SMS_DELIVERED");
        	break;

        case Activity.RESULT_CANCELED:
        	owner.notifyStatus(PhoneEventType.SMS_CANCELED, "", "");
        	owner.log("SMS_CANCELED");
        	break;
	    }
	}
}
