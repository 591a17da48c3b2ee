package com.ralroren.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class FallbackQueueTest {
    @Test
    public void putFirstJumpsTheQueueAndAFullQueueRefuses() throws InterruptedException {
        FallbackQueue queue = new FallbackQueue(3);
        queue.putLast("a");
        queue.putLast("b");
        queue.putFirst("urgent");
        try {
            queue.putLast("d");
            fail("a full queue takes no more");
        } catch (IllegalStateException expected) {
        }
        assertEquals("urgent", queue.take());
        assertEquals("a", queue.take());
        assertEquals("b", queue.take());
    }
}
