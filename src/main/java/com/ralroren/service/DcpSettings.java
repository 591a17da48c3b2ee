/*
 * Gathers the values sent to the hardware from three sources: a DcpParams profile, fixed constants
 * and AppSettings values. The profile is a saved one when that one is dirty, otherwise the
 * built-in entry matching Build.MODEL. Gain, threshold and the LED flag come from the profile,
 * while the press gain, the press threshold and the delays are constants. Each create or
 * getCurrentLevel call builds a new instance and so reloads both stores.
 */
package com.ralroren.service;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import com.ralroren.settings.AppSettings;

public final class DcpSettings
{
	
	private static final DcpParams[] PROFILES =
		new DcpParams[]
		{
			new DcpParams( "Galaxy Nexus", 0x03b6, 0x0320, 0x0ea6, true ),
			new DcpParams( "PC36100",      0x0ce4, 0x0708, 0x1fa4, true ),
			new DcpParams( "ADR6300",      0x0ce4, 0x0708, 0x1fa4, true ),
			new DcpParams( "Droid",        0x0ce4, 0x0708, 0x1fa4, true ),
			new DcpParams( "GT-P6200",     0x0ce4, 0x0064, 0x1900, false ),
			new DcpParams( "AT-200",       0x0ce4, 0x0064, 0x1900, false ),
			new DcpParams( "Default",      0x03b6, 0x0320, 0x0ea6, true ),
		};
		
	private DcpParams profile;
	
	private int led_mode;
	
	private int max_voltage;
	
	private int led_count;
	
	private int led_brightness;
	
	private int gain;
	
	private int threshold;
	
	private int color;
	
	private int shadow_color;
	
	private int press_delay;
	
	private int push_delay;
	
	private int idle_timeout;
	
	private int dcp_timeout;
	
	private DcpSettings( Context context )
	{
		String device = Build.MODEL;
		int devnum = PROFILES.length - 1;
		// The loop stops before the last entry, so "Default" is only reached as the fallback index
		// when no model name matches exactly, case included.
		for ( int index = 0; index < (PROFILES.length - 1); ++index )
		{
			if ( PROFILES[index].getName().equals( device ) )
			{
				devnum = index;
				break;
			}
		}
		
		// Find the profile data. Use the loaded profile when it is dirty, else the model's built-in one.
		profile = DcpParams.load( context, false );
		if ( !profile.isDirty() )
		{
			profile = PROFILES[devnum];
		}
		
		/*
		 * Load single settings.
		 */
		AppSettings settings = AppSettings.load( context );
		
		led_mode = settings.isVoltageWarningEnabled() ?
		           ( 323 ) :
		           ( 0 );
		
		// For example, a buffer size of 64 gives 62.
		max_voltage = settings.getBufferSize() - 2;
		
		led_count = 16;
		
		led_brightness = 16;
		
		gain = 100;
		
		threshold = 80;
		
		color = settings.getColor();
		
		// The shadow is the color at a tenth of each RGB channel, truncated, with alpha kept. For
		// example, red 255 gives 25.
		int back_r = (int)( 0.100 * Color.red( color ) );
		int back_g = (int)( 0.100 * Color.green( color ) );
		int back_b = (int)( 0.100 * Color.blue( color ) );
		shadow_color = Color.argb( Color.alpha( color ), back_r, back_g, back_b );
		
		press_delay = 600;
		
		push_delay = 300;
		
		idle_timeout = 700;
		
		dcp_timeout = 700;
		
		Log.d( "DcpSettings", "Phone Name  " + device );
		Log.d( "DcpSettings", "Phone Found " + devnum );
		
	}
	
	public static DcpSettings create( Context context )
	{
		return new DcpSettings( context );
	}
	
	public static int getCurrentLevel( Context context )
	{
		// Returns the profile's DCP timeout, not the fixed dcp_timeout of 700 that getDcpTimeout
		// returns.
		return create( context ).profile.getDcpTimeout();
	}
	
	public final int getColor()
	{
		return color;
	}
	
	public final int getShadowColor()
	{
		return shadow_color;
	}
	
	public final int getPressDelay()
	{
		return press_delay;
	}
	
	public final int getPushDelay()
	{
		return push_delay;
	}
	
	public final int getIdleTimeout()
	{
		return idle_timeout;
	}
	
	public final int getDcpTimeout()
	{
		return dcp_timeout;
	}
	
	public final int getGain()
	{
		// Comes from the profile's getVbusTimeout, not from the gain field that getPressGain
		// returns.
		return profile.getVbusTimeout();
	}
	
	public final int getThreshold()
	{
		// Comes from the profile's getRetryDelay; the constant threshold is returned by
		// getPressThreshold instead.
		return profile.getRetryDelay();
	}
	
	public final boolean isLedEnabled()
	{
		return profile.isAutoStart();
	}
	
	public final int getLedMode()
	{
		return led_mode;
	}
	
	public final int getMaxVoltage()
	{
		return max_voltage;
	}
	
	public final int getLedCount()
	{
		return led_count;
	}
	
	public final int getLedBrightness()
	{
		return led_brightness;
	}
	
	public final int getPressGain()
	{
		return gain;
	}
	
	public final int getPressThreshold()
	{
		return threshold;
	}
	
}
