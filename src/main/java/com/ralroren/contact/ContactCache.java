/*
 * Persistable contact list plus a loaded flag, stored under the key ContactNavList. load returns
 * the stored cache or, when none is stored, writes and returns a new empty one. ReadTask marks the
 * cache and saves it after reading contacts.
 */
package com.ralroren.contact;

import android.content.Context;

import com.ralroren.settings.ObjectStorage;

import java.io.Serializable;
import java.util.ArrayList;

public final class ContactCache implements Serializable
{
	private ArrayList groups;
	private boolean loaded;

	public ContactCache()
	{
		groups = new ArrayList();
		loaded = false;
	}

	public static ContactCache load(Context c)
	{
		ContactCache a = (ContactCache)ObjectStorage.read(c, "ContactNavList");

		if (a == null)
		{
			a = new ContactCache();
			ObjectStorage.write(c, "ContactNavList", a);
		}

		return a;
	}

	public static void save(Context c, ContactCache a)
	{
		ObjectStorage.write(c, "ContactNavList", a);
	}

	@SuppressWarnings("unchecked")
	public final ArrayList getGroups() { return groups; }
	public final boolean isLoaded() { return loaded; }
	public final void markLoaded() { loaded = true; }
}
