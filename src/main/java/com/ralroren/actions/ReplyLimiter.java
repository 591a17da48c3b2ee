package com.ralroren.actions;

import java.util.ArrayList;

/**
 * This class is used to keep track of each number we reply to
 * and handle limiting the number of times we send them a reply.
 */
public final class ReplyLimiter
{
	/**
	 * ReplyRecord entries; the list grows by one per new number and is never pruned.
	 */
	private ArrayList<ReplyRecord> history;

	public ReplyLimiter()
	{
		super();
		this.history = new ArrayList<ReplyRecord>();
	}
	
	public final ReplyDecision shouldReply(final String number)
	{
		ReplyDecision result = null;
	    final ReplyRecord newRecord = new ReplyRecord(this, number);
	    boolean dontReply = false;
	    ReplyRecord record;
	    long dTimestamp;

	    for (int index = 0; index < history.size(); ++index)
	    {
	        // Get the next message.
	        record = history.get(index);

	        // Substring match in either direction, so "5551234" matches "+15551234". An empty
	        // number matches every record.
	        if (record.getNumber().contains(number) || number.contains(record.getNumber()))
	        {
	            // Found a match.
	            dTimestamp = newRecord.getTimestamp() - record.getTimestamp();

	            // If more than three hours have passed, reply again.
	            if (dTimestamp > 10800000L)
	            {
	                // Returns at the first stale match without checking later entries, and
	                // restarts the three-hour window for that record.
	                record.refreshTimestamp();
	                return ReplyDecision.REPLY;
	            }
	            else
	            {
	                // A recent match blocks the reply, but the loop keeps scanning because a later
	                // stale match can still return REPLY.
	                dontReply = true;
	            }
	        }
	    }

	    if (!dontReply)
	    {
	        // Only numbers with no match at all are added, so each number keeps at most one record
	        // here.
	        history.add(newRecord);

	        result = ReplyDecision.REPLY;
	    }
	    else
	    {
	    	result = ReplyDecision.DO_NOT_REPLY;
	    }

	    return result;
	}
}
