/*
 * Lists contacts that have a phone number and, on request, the numbers of one of them. The
 * constructor runs the contact query on the calling thread and keeps PhoneContact objects in
 * display-name order. loadNumbers(idx) then replaces the numbers list with that contact's phone
 * rows. hasNumber and getNumbers work on whatever loadNumbers last produced.
 */
package com.ralroren.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;

public final class PhoneBook
{
	private ContentResolver resolver;
	private ArrayList contacts;
	/**
	 * Null until loadNumbers runs, and set back to null when its index finds no contact.
	 */
	private ArrayList numbers;

	public PhoneBook(Context c)
	{
		contacts = new ArrayList();
		resolver = c.getContentResolver();

		final Cursor cursor =
			resolver.query(
				ContactsContract.Contacts.CONTENT_URI,
				new String[] {	ContactsContract.Contacts._ID,
								ContactsContract.Contacts.DISPLAY_NAME,
								ContactsContract.Contacts.PHOTO_ID,
								ContactsContract.Contacts.HAS_PHONE_NUMBER },
				ContactsContract.Contacts.HAS_PHONE_NUMBER + "='" + 1 + "'", null,
				ContactsContract.Contacts.DISPLAY_NAME);

		int contacts_found = cursor.getCount();

		if (contacts_found > 0)
		{
			while (cursor.moveToNext())
			{
				PhoneContact contact = new PhoneContact(this);
				// setId stores the cursor column index of _ID, not the id itself; the id is read
				// through that index into contactId.
				contact.setId(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				contact.setContactId(cursor.getLong(contact.getId()));

				Uri contact_uri = ContentUris.withAppendedId( ContactsContract.Contacts.CONTENT_URI, contact.getContactId() );
				contact.setName(cursor.getString(
						cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
				contact.setUri(Uri.withAppendedPath(contact_uri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY));
				contacts.add(contact);
			}
		}

		cursor.close();
	}

	public final int getContactCount() { return contacts.size(); }

	public final void loadNumbers(int idx)
	{
		PhoneContact contact = null;
		try { contact = (PhoneContact)contacts.get(idx); } catch (Exception e) { }

		if (contact != null)
		{
			numbers = new ArrayList();

			final Cursor phone_cursor =
				resolver.query(
					ContactsContract.Data.CONTENT_URI,
					new String[] {	ContactsContract.Data._ID,
						    			ContactsContract.CommonDataKinds.Phone.NUMBER,
						    			ContactsContract.CommonDataKinds.Phone.TYPE,
						    			ContactsContract.CommonDataKinds.Phone.LABEL },
					ContactsContract.Data.CONTACT_ID + "=?" + " AND "
									+ ContactsContract.Data.MIMETYPE + "='"
									+ ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'",
					new String[] {String.valueOf(contact.getContactId())}, null);

			while (phone_cursor.moveToNext())
			{
				PhoneNumber number = new PhoneNumber();
				number.setName(contact.getName());
				number.setUri(contact.getUri());
				number.setNumber(phone_cursor.getString(phone_cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));

				// Custom types take the row's LABEL text; the six other listed types get fixed
				// words and the rest UNKNOWN.
				switch (phone_cursor.getShort(phone_cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)))
				{
					/* Custom Label */
					case ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM:
						number.setType(phone_cursor.getString(
								phone_cursor.getColumnIndex(
										ContactsContract.CommonDataKinds.Phone.LABEL)));
						break;

					case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
						number.setType("HOME");
						break;

					case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
						number.setType("MOBILE");
						break;

					case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
						number.setType("WORK");
						break;

					case ContactsContract.CommonDataKinds.Phone.TYPE_CAR:
						number.setType("CAR");
						break;

					case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
						number.setType("MAIN");
						break;

					case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
						number.setType("WORK MOBILE");
						break;

					default:
						number.setType("UNKNOWN");
						break;
				}

				numbers.add(number);
			}

			phone_cursor.close();
		}
		else
		{
			numbers = null;
		}
	}

	/**
	 * Linear scan with PhoneNumber.matches over the last loaded numbers; false when none are
	 * loaded or n is null.
	 */
	public final boolean hasNumber(PhoneNumber n)
	{
		boolean exists = false;

		if (numbers != null && n != null)
		for (int i=0; i<numbers.size(); i++)
		if (((PhoneNumber)numbers.get(i)).matches(n))
		{
			exists = true;
			break;
		}

		return exists;
	}

	public final ContactBase getContact(int idx)
	{
		ContactBase a = null;
		try { a = (ContactBase)contacts.get(idx); } catch (Exception exception) { }
		return a;
	}

	/**
	 * Live list, or null before any loadNumbers or after one with a bad index.
	 */
	public final ArrayList getNumbers() { return numbers; }

}
