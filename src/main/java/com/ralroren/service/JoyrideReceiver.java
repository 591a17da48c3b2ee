/*
 * Turns system and app broadcasts into service actions. A USB permission grant or an ADB attach
 * starts JoyrideService with the transport type in its extras. An accessory detach, a power
 * disconnect or an ADB detach is re-broadcast as HwDisconnected. A power connect or a boot starts
 * AdbDetectService when the device lacks USB support, then broadcasts HwConnected, and
 * ServiceSafeToBeStopped stops JoyrideService.
 */
package com.ralroren.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Bundle;

import com.ralroren.AppUtils;

public class JoyrideReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.ralroren.action.USB_PERMISSION".equals(action)) {
			// A denied permission (false, or a missing extra) starts nothing.
			if (intent.getBooleanExtra("permission", false)) {
				Bundle extras = new Bundle();
				// JoyrideService reads this ordinal back through TransportType.values(), so both
				// sides depend on the same enum order.
				extras.putInt("SIO_TYPE", TransportType.AOA.ordinal());
				Intent service = new Intent(context, JoyrideService.class);
				service.putExtras(extras);
				context.startService(service);
			}
		} else if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(action)) {
			context.sendBroadcast(new Intent("com.ralroren.action.HwDisconnected"));
		} else if ("com.ralroren.action.ServiceSafeToBeStopped".equals(action)) {
			context.stopService(new Intent(context, JoyrideService.class));
		} else if ("com.ralroren.action.AdbDeviceAttached".equals(action)) {
			Bundle extras = new Bundle();
			extras.putInt("SIO_TYPE", TransportType.ADB.ordinal());
			Intent service = new Intent(context, JoyrideService.class);
			service.putExtras(extras);
			context.startService(service);
		} else if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
			// Without USB support, the socket-based AdbDetectService stands in to detect the
			// hardware; HwConnected is broadcast either way.
			if (!AppUtils.hasUsbSupport()) {
				AdbDetectService.launch(context);
			}
			context.sendBroadcast(new Intent("com.ralroren.action.HwConnected"));
		} else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
			context.sendBroadcast(new Intent("com.ralroren.action.HwDisconnected"));
		} else if (action.equals("com.ralroren.action.AdbDeviceDetached")) {
			context.sendBroadcast(new Intent("com.ralroren.action.HwDisconnected"));
		} else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			if (!AppUtils.hasUsbSupport()) {
				AdbDetectService.launch(context);
			}
			context.sendBroadcast(new Intent("com.ralroren.action.HwConnected"));
		}
	}
}
