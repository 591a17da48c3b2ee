package com.ralroren.actions;

/**
 * These objects are used to keep track of each number we have send a reply to.
 * In particular, it the last time we sent that number a message.
 */
final class ReplyRecord
{
	/**
	 * Back-reference to the limiter; this class never reads it.
	 */
	final ReplyLimiter owner;
	private String number;
	private long timestamp;
	
	public ReplyRecord(final ReplyLimiter owner, final String number)
	{
		super();
		this.owner = owner;
		// The copy means a null number throws here.
		this.number = new String(number);
		// Wall-clock time, so changing the device clock can shorten or lengthen the reply window.
		this.timestamp = System.currentTimeMillis();
	}

	public final String getNumber()
	{
		return number;
	}
	
	public final long getTimestamp()
	{
		return timestamp;
	}
	
	public final void refreshTimestamp()
	{
		timestamp = System.currentTimeMillis();
	}
}
