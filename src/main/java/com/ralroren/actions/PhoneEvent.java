/*
 * Bundles an event type with copies of an address and a body string; only type and address are
 * readable.
 */
package com.ralroren.actions;

public final class PhoneEvent
{
	private PhoneEventType type;
	private String address;
	private String body;
	
	public PhoneEvent(final PhoneEventType type,
			final String address,
			final String body)
	{
		super();
		this.type = type;
		// Copying throws NullPointerException on a null argument.
		this.address = new String(address);
		this.body = new String(body);
	}
	
	public final PhoneEventType getType()
	{
		return type;
	}
	
	public final String getAddress()
	{
		return address;
	}
}
