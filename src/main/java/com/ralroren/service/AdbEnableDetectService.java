/*
 * Waits 500 ms after the service is created, then runs an AdbEnableTask through a DelayedTask, and
 * cancels that task when the service is destroyed. launch and halt start and stop the service from
 * any Context.
 */
package com.ralroren.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class AdbEnableDetectService extends Service {
	private com.ralroren.util.DelayedTask enableDelay = new AdbEnableTask(this);

	public static void launch(Context context) {
		context.startService(new Intent(context, AdbEnableDetectService.class));
	}

	public static void halt(Context context) {
		context.stopService(new Intent(context, AdbEnableDetectService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		this.enableDelay.scheduleAfter(500L);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling here lets halt() called within the first 500 ms stop the pending task.
		this.enableDelay.cancel();
	}

	@Override
	public void onStart(Intent intent, int startId) {
	}
}
