/*
 * Contact row built by PhoneBook, holding its owner, the _ID column index as id, and the contact
 * id.
 */
package com.ralroren.contact;

final class PhoneContact extends ContactBase
{
	final PhoneBook owner;
	private int id;
	private long contactId;

	PhoneContact(PhoneBook b)
	{
		super();
		owner = b;
	}

	public final int getId() { return id; }
	public final void setId(int i) { id = i; }
	public final void setContactId(long i) { contactId = i; }
	public final long getContactId() { return contactId; }
}
