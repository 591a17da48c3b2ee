package com.ralroren.actions;

import android.content.Context;
import android.media.AudioManager;

/**
 * Manages the speakerphone state
 */
public final class SpeakerphoneToggle
{
	/**
	 * Only routes the audio; whether a call is active is up to the caller.
	 */
	public static void turnOn(final Context context)
	{
		((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(true);
	}

	public static void turnOff(final Context context)
	{
		((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(false);
	}
}
