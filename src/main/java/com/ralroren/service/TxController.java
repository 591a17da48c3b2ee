package com.ralroren.service;

import com.ralroren.util.FallbackQueue;
import com.ralroren.util.WaitGate;

public final class TxController
{
	Transport transport;
	FallbackQueue txQueue;
	TxWriterTask txTask;
	WaitGate waiter;
	boolean interrupted;

	private boolean running;

	private ServiceEnvironment host;

	public TxController(Transport transport, ServiceEnvironment host)
	{
		this.transport = transport;
		this.txQueue = new FallbackQueue(1000);
		this.txTask = new TxWriterTask(this);
		this.waiter = new WaitGate();
		this.running = false;
		this.host = host;
	}

	/**
	 * Writes the request until retries reaches 0. A command (3 retries) is written up to three
	 * times with retryDelay after each; suspend() during a wait ends it as complete, resume() cuts
	 * the wait and resends, stop() abandons it. A control request is written once, with no wait.
	 */
	final static void runTransmission(TxController onwer, TxRequest request)
	{
		//	A single-shot request is a control transfer
		boolean isControl = (request.retries == 1) ? true : false;

		while (request.retries != 0)
		{
			//	Initially clear the interrupted flag each time around
			onwer.interrupted = false;

			//	Write the data
			onwer.transport.write(request.getBuffer(), request.getLength());
			onwer.log("Transmission Starting...", null);

			//	Spin here as long as we have competing retries to perform; Control transfers are not subject to this
			if (!isControl)
			{
				request.retries--;
				onwer.log(String.format("Transmission Waiting %d ms", request.retryDelay), null);

				//	Kick off a wait
				onwer.waiter.waitFor(false, request.retryDelay);
				// Clears the wake-up from suspend() or resume() so it can't cut the next wait
				// short.
				onwer.waiter.clearStop();

				//	Kill any retries
				if (onwer.waiter.isFinished())
				{
					request.retries = 0;
					onwer.log("Transmission Interrupted", request);
					continue;
				}

				//	If we were not interrupted, we should see if there are more retries required
				if (!onwer.interrupted)
				{
					// Reached after the third write's wait passes without suspend().
					if (request.retries == 0)
					{
						//	Grind to a halt
						onwer.log("Transmission Error", null);
					}
					else
					{
						onwer.log("Transmission Retry", null);
					}
					continue;
				}
			}

			request.retries = 0;
			onwer.log("Transmission Complete", request);
		}
	}

	void log(String message, Object payload)
	{
		host.getDispatcher().sendPayloadWithDescription(LogCategory.WRITE, DeviceEvent.DEBUG, payload, message);
	}

	public final void start()
	{
		interrupted = false;
		running = true;
		// An AsyncTask executes only once, so calling start() a second time throws.
		txTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
	}

	public final boolean send(Packet srcPkt, TxPriority priority)
	{
		// False when stopped or when the queue refuses the request.
		boolean result = running;

		//	Don't accept request when not running
		if (running)
		{
			//	Create a new request to track retries
			TxRequest request = new TxRequest(this);
			request.copyFrom(srcPkt);

			try
			{
				//	Only send one frame in the case of a control frame
				request.retries = (priority == TxPriority.CONTROL) ? 1 : 3;

				request.retryDelay = 500;

				if (priority == TxPriority.CONTROL)
				{
					txQueue.putFirst(request);
				}
				else
				{
					txQueue.putLast(request);
				}
			}
			catch (IllegalStateException ex)
			{
				log("Illegal State Exception (txQueue.add)" + "\n\r" + ex.getLocalizedMessage(), null);
				result = false;
			}
		}

		return result;
	}

	public final void stop()
	{
		running = false;
		txTask.cancel(true);
		waiter.markFinished();
	}

	public final void suspend()
	{
		interrupted = true;
		waiter.requestStop();
	}

	public final void resume()
	{
		interrupted = false;
		waiter.requestStop();
	}
}
