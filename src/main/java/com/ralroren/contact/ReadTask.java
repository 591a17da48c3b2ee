/*
 * Background loop that runs until the task stored in book.readTask is cancelled. Each pass waits
 * on the book's gate; while the gate isn't finished, it loads the stored cache. It rereads the
 * contacts only if the cache is unmarked, then saves it, clears the stop and sets book.loaded.
 */
package com.ralroren.contact;

import android.os.AsyncTask;
import android.util.Log;

final class ReadTask extends AsyncTask<Object, Integer, Object>
{
	final AddressBook book;

	ReadTask(AddressBook b)
	{
		super();
		book = b;
	}

	@Override
	protected final Object doInBackground(Object... args)
	{
		Log.d("ContactAddressInfo", "ReadTask Started...");

		while (!book.readTask.isCancelled())
		{
			book.busyIndicator.waitFor(false, 0);

			if (!book.busyIndicator.isFinished())
			{
				Log.d("ContactAddressInfo", "ReadTask Updating...");

				book.cache = ContactCache.load(book.context);

				if (!book.cache.isLoaded())
				{
					book.readContacts();
					book.cache.markLoaded();
					ContactCache.save(book.context, book.cache);
				}

				book.busyIndicator.clearStop();
				book.loaded = true;
			}
		}

		Log.d("ContactAddressInfo", "ReadTask Complete...");
		return null;
	}
}
