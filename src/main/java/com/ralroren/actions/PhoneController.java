package com.ralroren.actions;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.ralroren.debug.DebugSession;
import com.ralroren.service.DeviceEvent;
import com.ralroren.service.LogCategory;
import com.ralroren.service.ServiceEnvironment;

import java.util.Observable;

/**
 * Places and answers calls, sends texts, and reports incoming texts, ended calls and the sent and
 * delivered results to its observer as PhoneEvents.
 */
final class PhoneController extends Observable
{
	private final ServiceEnvironment host;
	private final BroadcastReceiver sentReceiver = new SmsSentReceiver(this);
	private final BroadcastReceiver deliveryReceiver = new SmsDeliveryReceiver(this);
	private boolean started = false;
	private int callState = TelephonyManager.CALL_STATE_IDLE;
	private String callNumber = "";

	private final BroadcastReceiver smsReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(final Context context, final Intent intent)
		{
			// A broadcast without PDUs is ignored.
			Object[] pdus = (Object[])intent.getSerializableExtra("pdus");
			if (pdus == null)
				return;
			// One event per PDU, so a text split over several PDUs arrives as several events.
			for (Object pdu : pdus)
			{
				SmsMessage message = SmsMessage.createFromPdu((byte[])pdu);
				notifyStatus(PhoneEventType.SMS_RECEIVED, message.getOriginatingAddress(), message.getMessageBody());
			}
		}
	};

	private final PhoneStateListener callListener = new PhoneStateListener()
	{
		@Override
		public void onCallStateChanged(final int state, final String number)
		{
			// An empty number keeps the one from an earlier callback, so off-hook and idle report
			// the ringing number.
			if (number != null && number.length() != 0)
				callNumber = number;
			if (state == TelephonyManager.CALL_STATE_RINGING)
				notifyStatus(PhoneEventType.CALL_RINGINING, callNumber, "");
			else if (state == TelephonyManager.CALL_STATE_OFFHOOK)
				notifyStatus(PhoneEventType.CALL_OFFHOOK, callNumber, "");
			else if (callState != TelephonyManager.CALL_STATE_IDLE && callNumber.length() != 0)
				notifyStatus(PhoneEventType.CALL_IDLE, callNumber, "");
			// Cleared so the next call does not inherit this number.
			if (state == TelephonyManager.CALL_STATE_IDLE)
				callNumber = "";
			// Updated last, so the idle check above compares against the previous state.
			callState = state;
		}
	};

	PhoneController(final ServiceEnvironment host, final EventObserver observer)
	{
		this.host = host;
		addObserver(observer);
	}

	/**
	 * Guarded because registering twice would double every event, and unregistering a receiver
	 * that is not registered throws.
	 */
	final void start()
	{
		if (started)
			return;
		Context context = host.getContext();
		// These action strings must match the intents built in sendSms, or the results never
		// arrive.
		context.registerReceiver(sentReceiver, new IntentFilter("com.ralroren.action.SMS_SENT"));
		context.registerReceiver(deliveryReceiver, new IntentFilter("com.ralroren.action.SMS_DELIVERED"));
		context.registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
		telephony().listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
		started = true;
	}

	final void stop()
	{
		if (!started)
			return;
		Context context = host.getContext();
		context.unregisterReceiver(sentReceiver);
		context.unregisterReceiver(deliveryReceiver);
		context.unregisterReceiver(smsReceiver);
		telephony().listen(callListener, PhoneStateListener.LISTEN_NONE);
		started = false;
	}

	final void dialNumber(final Context context, final String number)
	{
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		// Needed when the context is not an activity, as starting an activity from any other
		// context throws.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Answers a ringing call with the headset button; false when no call is ringing.
	 */
	final boolean answerCall(final Context context)
	{
		if (telephony().getCallState() != TelephonyManager.CALL_STATE_RINGING)
			return false;
		long now = SystemClock.uptimeMillis();
		// A press and a release with the same time, as a headset button sends them.
		for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
		{
			Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
			intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(now, now, action, KeyEvent.KEYCODE_HEADSETHOOK, 0));
			context.sendOrderedBroadcast(intent, null);
		}
		return true;
	}

	/**
	 * Answers first, so the speaker is switched only for a call that was ringing; otherwise
	 * nothing changes.
	 */
	final boolean turnOnSpeaker()
	{
		if (!answerCall(host.getContext()))
			return false;
		SpeakerphoneToggle.turnOn(host.getContext());
		return true;
	}

	final boolean turnOffSpeaker()
	{
		if (!answerCall(host.getContext()))
			return false;
		SpeakerphoneToggle.turnOff(host.getContext());
		return true;
	}

	final void sendSms(final Context context, final String address, final String text)
	{
		// Request code 0 and a fixed action, so every send shares these two pending intents.
		PendingIntent sent = PendingIntent.getBroadcast(context, 0, new Intent("com.ralroren.action.SMS_SENT"), 0);
		PendingIntent delivered = PendingIntent.getBroadcast(context, 0, new Intent("com.ralroren.action.SMS_DELIVERED"), 0);
		SmsManager.getDefault().sendTextMessage(address, null, text, sent, delivered);
		log("SMS TO " + address);
	}

	final void notifyStatus(final PhoneEventType type, final String address, final String body)
	{
		// Without this, notifyObservers tells nobody.
		setChanged();
		notifyObservers(new PhoneEvent(type, address, body));
	}

	final void log(final String message)
	{
		// Nothing is sent unless a debug session is on.
		if (DebugSession.isEnabled())
			host.getDispatcher().sendDescription(LogCategory.APP, DeviceEvent.DEBUG, message);
	}

	private TelephonyManager telephony()
	{
		return (TelephonyManager)host.getContext().getSystemService(Context.TELEPHONY_SERVICE);
	}
}
