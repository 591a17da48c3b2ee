/*
 * A phone number with its type word and the contact's name and photo URI.
 */
package com.ralroren.contact;

import java.io.Serializable;

public final class PhoneNumber extends ContactBase implements Serializable
{
	private String number;
	private String type;

	public final String getNumber() { return number; }

	public final void setNumber(String m)
	{
		number = m;
	}

	/**
	 * This number's number, type and name must be non-null, since equals is called on them.
	 */
	public final boolean matches(PhoneNumber n)
	{
		return (	number.equals(n.number)
				&& 	type.equals(n.type)
				&&	getName().equals(n.getName()));
	}

	public final String getType() { return type; }

	public final void setType(String t)
	{
		type = t;
	}
}
