package com.ralroren.actions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReplyLimiterTest {
    @Test
    public void aNumberWithoutItsCountryCodeIsTheSameSender() {
        ReplyLimiter limiter = new ReplyLimiter();
        // The +1 form and the bare ten digits count as one sender, so only the first is answered.
        assertEquals(ReplyDecision.REPLY, limiter.shouldReply("+15551234567"));
        assertEquals(ReplyDecision.DO_NOT_REPLY, limiter.shouldReply("5551234567"));
    }
}
