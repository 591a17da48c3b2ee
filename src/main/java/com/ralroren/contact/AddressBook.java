/*
 * Reads the device's contacts that have postal addresses into a ContactCache and answers
 * index-based queries about them. startLoading starts a ReadTask on the shared thread-pool
 * executor. That task loads the stored cache and calls readContacts only when the cache isn't
 * marked loaded. It then saves the cache and sets loaded, so isLoaded tells callers when the
 * accessors have data. The fields are package-private because ReadTask reads and writes them from
 * its background thread.
 */
package com.ralroren.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.ralroren.util.WaitGate;

import java.util.ArrayList;

public final class AddressBook
{
	/**
	 * Null until ReadTask or resetCache assigns it. The index accessors swallow the resulting
	 * exception and return null, but getContactCount does not.
	 */
	ContactCache cache;
	Context context;
	ReadTask readTask;
	boolean loaded;
	WaitGate busyIndicator;
	private ContentResolver resolver;

	public AddressBook(Context c)
	{
		resolver = c.getContentResolver();
		context = c;
		busyIndicator = new WaitGate();
		loaded = false;
	}

	/**
	 * Returns null for any failure: an index out of range, a cache not yet assigned, or an entry
	 * that isn't an AddressContact.
	 */
	private AddressContact getContact(int idx)
	{
		AddressContact contact = null;
		try { contact = (AddressContact)cache.getGroups().get(idx); } catch (Exception e) { }
		return contact;
	}

	public final ContactBase getEntry(int idx)
	{
		ContactBase a = null;
		try { a = (ContactBase)cache.getGroups().get(idx); } catch (Exception e) { }
		return a;
	}

	public final void startLoading()
	{
		busyIndicator.requestStop();
		// Replaces any earlier task reference without cancelling it. stopLoading, and the ReadTask
		// loop condition, act on the task stored here, so startLoading must run before
		// stopLoading.
		readTask = new ReadTask(this);
		readTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
	}

	/**
	 * True when any address of the contact at contactIdx matches a, by formatted address and name.
	 * False for a bad index or a null a.
	 */
	public final boolean hasAddress(int contactIdx, PostalAddress a)
	{
		boolean exists = false;

		AddressContact line = getContact(contactIdx);

		if ((line != null) && (a != null))
		{
			for (int i=0; i<line.getAddresses().size(); i++)
			if (((PostalAddress)line.getAddresses().get(i)).matches(a))
			{
				exists = true;
				break;
			}
		}

		return exists;
	}

	public final PostalAddress getFirstAddress(int idx)
	{
		AddressContact line = getContact(idx);
		PostalAddress first = null;

		if (line != null)
		{
			// An empty address list makes get(0) throw; the exception is caught, so the result
			// stays null.
			try { first = (PostalAddress)line.getAddresses().get(0); }
			catch (Exception e) { }
		}

		return first;
	}

	public final void stopLoading()
	{
		readTask.cancel(true);
		busyIndicator.markFinished();
	}

	public final int getAddressCount(int idx)
	{
		AddressContact line = getContact(idx);
		int count = 0;

		if (line != null)
		count = line.getAddresses().size();

		return count;
	}

	/**
	 * Writes an empty, unmarked cache to storage, so the next ReadTask pass that loads it rereads
	 * the contacts.
	 */
	public final void resetCache()
	{
		cache = new ContactCache();
		ContactCache.save(context, cache);
		loaded = false;
		busyIndicator.requestStop();
	}

	@SuppressWarnings("unchecked")
	public final ArrayList getAddresses(int idx)
	{
		AddressContact line = getContact(idx);
		ArrayList addresses = null;

		if (line != null)
		addresses = line.getAddresses();

		return addresses;
	}

	public final boolean isLoaded() { return loaded; }

	/**
	 * Runs one query for all contacts, sorted by display name, then a Data query per contact for
	 * its structured-postal rows. Each row becomes a PostalAddress. Results are appended to the
	 * cache's groups, so the cache must already be assigned.
	 */
	@SuppressWarnings("unchecked")
	public final void readContacts()
	{
		final Cursor contacts_cursor =
			resolver.query(
				ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
					       ContactsContract.Contacts.PHOTO_ID },
				null, null, ContactsContract.Contacts.DISPLAY_NAME);

		int count = contacts_cursor.getCount();
		if (count > 0)
		{
			while (contacts_cursor.moveToNext())
			{
				AddressContact contact = new AddressContact();

				contact.setIdColumn(contacts_cursor.getColumnIndex(ContactsContract.Contacts._ID));
				contact.setContactId(contacts_cursor.getLong(contact.getIdColumn()));
				contact.setIdText(contacts_cursor.getString(contact.getIdColumn()));
				
				// Photo URI is the contact URI plus the photo directory, e.g. id 42 gives
				// .../contacts/42/photo; every address of the contact copies it.
				Uri contact_uri = ContentUris.withAppendedId( ContactsContract.Contacts.CONTENT_URI, contact.getContactId() );
				contact.setName(contacts_cursor.getString(
						contacts_cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
				contact.setUri(Uri.withAppendedPath(contact_uri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY));

				ArrayList addresses = contact.getAddresses();

				final Cursor addresses_cursor =
					resolver.query(
						ContactsContract.Data.CONTENT_URI,
						null,
						ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
						new String[] { contact.getIdText(), ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE },
						null);

				while (addresses_cursor.moveToNext())
				{
					PostalAddress line = new PostalAddress();

					line.setName(contact.getName());
					line.setUri(contact.getUri());

					// The setters ignore null columns, so a missing field keeps its placeholder
					// and is left out of getFormattedAddress.
					line.setPoBox(addresses_cursor.getString(		addresses_cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX)));
					line.setStreet(addresses_cursor.getString(		addresses_cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET)));
					line.setCity(addresses_cursor.getString(		addresses_cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY)));
					line.setRegion(addresses_cursor.getString(		addresses_cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION)));
					line.setPostCode(addresses_cursor.getString(	addresses_cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE)));
					line.setCountry(addresses_cursor.getString(		addresses_cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY)));

					// Only a custom type reads the LABEL column; HOME, WORK and OTHER get fixed
					// words, and anything else becomes UNKNOWN.
					switch (addresses_cursor.getShort(addresses_cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE)))
					{
						/* Custom Label */
						case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM:
							line.setLabel(
									addresses_cursor.getString(
											addresses_cursor.getColumnIndex(
													ContactsContract.CommonDataKinds.StructuredPostal.LABEL)));
							break;

						case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME:
							line.setLabel("HOME");
							break;

						case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK:
							line.setLabel("WORK");
							break;

						case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER:
							line.setLabel("OTHER");
							break;

						default:
							line.setLabel("UNKNOWN");
							break;
					}

					addresses.add(line);
				}
				addresses_cursor.close();

				// Contacts without addresses are dropped, so cache indexes don't line up with the
				// contacts cursor.
				if (contact.getAddresses().size() > 0)
				cache.getGroups().add(contact);
			}
		}

		contacts_cursor.close();
	}

	public final int getContactCount()
	{
		return cache.getGroups().size();
	}
}
