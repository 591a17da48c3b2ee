/*
 * Runs the ADB link loop in the background until the task is cancelled. It waits for the service's
 * transport to open, broadcasts an attach intent, and then reads bytes, arming detectDelay for
 * 2500 ms before each read and cancelling it when the read returns. A stop request on the shared
 * hwMonitor, or a read of -1, ends the link. Either way the transport is closed and replaced with
 * a new local socket on port 1235, and the outer loop tries to open again.
 */
package com.ralroren.service;

import android.content.Intent;
import android.os.AsyncTask;

final class AdbDetectTask extends AsyncTask<Object, String, Object>
{
	final AdbDetectService service;

	AdbDetectTask(AdbDetectService service)
	{
		this.service = service;
	}

	@Override
	protected final void onProgressUpdate(String... progress)
	{
		
	}
	
	@Override
	protected final Object doInBackground(Object... args)
	{
		Boolean isRunning;
		service.hwMonitor.clearStop();

		//	Service loop
		while (!this.isCancelled())
		{
			if (service.transport.open(service))
			{
				service.sendBroadcast(new Intent("com.ralroren.action.AdbDeviceAttached"));
				publishProgress("ADB_FOUND");

				isRunning = true;
				while (isRunning)
				{
					// Pauses on the shared monitor for up to 500 ms before checking for a stop
					// request.
					service.hwMonitor.waitFor(true, 500);
					if (service.hwMonitor.isStopRequested())
					{
						publishProgress("ADB_DETACHED");
						service.transport.close();
						// A new transport is needed because close() also closes the server socket,
						// so the old one cannot accept again.
						service.transport = new SocketTransport(1235, 0);
						isRunning = false;
					}

					else
					{
						service.detectDelay.scheduleAfter(2500L);
						int data = service.transport.read();

						if (data == -1)
						{
							// The retry timer would otherwise close the next link.
							service.detectDelay.cancel();
							service.transport.close();
							service.transport = new SocketTransport(1235, 0);
							publishProgress("ADB_LINK_LOST");
							service.sendBroadcast(new Intent("com.ralroren.action.HwDisconnected"));
							isRunning = false;
						}
						else
						{
							service.detectDelay.cancel();
						}
					}
				}
			}
			else
			{
				service.transport.close();
				service.transport = new SocketTransport(1235, 0);

				// Clears any stop request made while no link was open, so it cannot end the next
				// link at once.
				service.hwMonitor.clearStop();
				publishProgress("FAILED_TO_OPEN");
			}
		}

		//	Exit cleanly
		service.transport.close();
		return null;
	}
}
