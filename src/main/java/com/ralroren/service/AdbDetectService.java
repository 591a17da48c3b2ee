/*
 * Runs a sticky background service that detects an accessory over a socket transport. When
 * created, it opens the transport, listens for power disconnection and starts an AdbDetectTask on
 * the shared thread pool. The receiver, retry task and detect task are each built with this
 * service, so they share its transport, hwMonitor and detectDelay fields. On destroy, the service
 * unregisters the receiver, asks the wait gate to stop, cancels the task and closes the transport.
 */
package com.ralroren.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class AdbDetectService extends Service {
	com.ralroren.util.WaitGate hwMonitor;
	Transport transport;
	private AdbDetectTask detectTask;
	/**
	 * Built with this service so the receiver can reach its fields; it is registered in onCreate
	 * and unregistered in onDestroy.
	 */
	private final BroadcastReceiver powerReceiver = new PowerEventReceiver(this);
	com.ralroren.util.DelayedTask detectDelay = new DetectRetryTask(this);

	public static void launch(Context context) {
		context.startService(new Intent(context, AdbDetectService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.transport = new SocketTransport(1235, 0);
		this.hwMonitor = new com.ralroren.util.WaitGate();

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		registerReceiver(this.powerReceiver, filter);

		this.detectTask = new AdbDetectTask(this);
		// THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queueing
		// behind them on the serial default executor.
		this.detectTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null, null, null});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.powerReceiver);
		this.hwMonitor.requestStop();
		this.detectTask.cancel(true);
		// A task waiting for the accessory blocks in accept, so the socket is closed to end it.
		this.transport.close();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY makes the system recreate the service after its process is killed, which
		// restarts detection.
		return START_STICKY;
	}
}
