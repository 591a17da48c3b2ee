package com.ralroren.actions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReplyLimiterTest {
    @Test
    public void eachNumberIsRepliedToOnceInTheWindow() {
        ReplyLimiter limiter = new ReplyLimiter();
        assertEquals(ReplyDecision.REPLY, limiter.shouldReply("+15551234567"));
        assertEquals(ReplyDecision.DO_NOT_REPLY, limiter.shouldReply("+15551234567"));
        // The same number written without its country code is the same sender.
        assertEquals(ReplyDecision.DO_NOT_REPLY, limiter.shouldReply("5551234567"));
        assertEquals(ReplyDecision.REPLY, limiter.shouldReply("5559999"));
    }
}
