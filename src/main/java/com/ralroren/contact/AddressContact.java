/*
 * Holds one contact's id as both a long and a string, the cursor column index it was read from,
 * and the PostalAddress list that AddressBook.readContacts fills.
 */
package com.ralroren.contact;

import java.io.Serializable;
import java.util.ArrayList;

public final class AddressContact extends ContactBase implements Serializable
{
	private long contactId;
	private int idColumn;
	private String idText;
	/**
	 * Handed out directly by getAddresses, which is how callers fill it.
	 */
	private ArrayList addresses;

	public AddressContact()
	{
		addresses = new ArrayList();
	}

	@SuppressWarnings("unchecked")
	public final ArrayList getAddresses() { return addresses; }
	public final void setIdColumn(int i) { idColumn = i; }
	public final void setContactId(long i) { contactId = i; }
	public final void setIdText(String s) { idText = s; }
	public final int getIdColumn() { return idColumn; }
	public final long getContactId() { return contactId; }
	public final String getIdText() { return idText; }
}
