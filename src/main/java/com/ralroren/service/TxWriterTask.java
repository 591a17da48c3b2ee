/*
 * Runs the background transmit loop. It takes queued requests from the controller's queue one at a
 * time and passes each to runTransmission until the controller's task is cancelled. It then clears
 * whatever is still queued.
 */
package com.ralroren.service;

import android.os.AsyncTask;

final class TxWriterTask extends AsyncTask<Void, Void, Void>
{
	final TxController owner;

	TxWriterTask(TxController owner)
	{
		this.owner = owner;
	}

	@Override
	protected final Void doInBackground(Void... input)
	{
		return txLoop();
	}

	private Void txLoop()
	{
		//	The transmission loop
		while (!owner.txTask.isCancelled())
		{
			try
			{
				//	Wait for something to transmit
				owner.log("TX TASK WAITING...", null);
				TxController.runTransmission(owner, (TxRequest) owner.txQueue.take());
			}
			catch (InterruptedException ex)
			{
				owner.log("Interrupted Exception (txQueue.take)" + " : " + "\n\r" + ex.getLocalizedMessage(), null);
			}
		}

		owner.txQueue.clear();
		owner.log("WRITING STOPPED", null);

		return null;
	}
}
