/*
 * Started, bindable service that owns one LogBuffer, made in onCreate, and exposes it through a
 * Messenger whose EventLogHandler serves get and clear requests.
 */
package com.ralroren.debug;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

public class EventLogService extends Service {
	private final Messenger messenger = new Messenger(new EventLogHandler(this));
	LogBuffer buffer;

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	@Override
	public void onCreate() {
		this.buffer = new LogBuffer();
	}

	@Override
	public void onDestroy() {
		this.buffer.clear();
	}

	@Override
	public int onStartCommand(Intent intent, int i, int startId) {
		// START_STICKY asks the system to recreate the service if it is killed.
		return Service.START_STICKY;
	}
}
