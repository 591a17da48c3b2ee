/*
 * Turns Wi-Fi on or off through the WifiManager system service; each static method checks
 * isWifiEnabled first and calls setWifiEnabled only when the state would change.
 */
package com.ralroren.actions;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Manages WIFI state
 */
public final class WifiControl
{
		public static void enableWifi(final Context context)
	    {
	    	final WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	        
	        if (!wifi.isWifiEnabled())
	        {
	        	wifi.setWifiEnabled(true);
	        }
	    }
	    
	    public static void disableWifi(final Context context)
	    {
	    	final WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	        
	        if (wifi.isWifiEnabled())
	        {
	        	wifi.setWifiEnabled(false);
	        }
	    }
}
