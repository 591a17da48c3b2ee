/*
 * Switches the default Bluetooth adapter on or off through static methods that check the current
 * state first and skip the request when it already matches.
 */
package com.ralroren.actions;

import android.bluetooth.BluetoothAdapter;

/**
 * Used to manage Bluetooth state
 */
public final class BluetoothControl
{
	public static void enableBluetooth()
    {
    	final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        
        if (!bluetooth.isEnabled())
        {
        	bluetooth.enable();
        }
    }
    
    public static void disableBluetooth()
    {
    	final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        
        if (bluetooth.isEnabled())
        {
        	bluetooth.disable();
        }
    }
}
