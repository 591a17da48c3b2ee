package com.ralroren.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DoubleBufferQueueTest {
    @Test
    public void anItemPutFirstComesOutBeforeTheQueuedOnes() throws Exception {
        // Capacity 5 holds all four items, so no put blocks.
        DoubleBufferQueue queue = new DoubleBufferQueue(5);
        queue.putLast("a");
        queue.putLast("b");
        queue.putLast("c");
        // putFirst jumps ahead of items already queued by putLast.
        queue.putFirst("first");
        for (String expected : new String[] {"first", "a", "b", "c"})
            assertEquals(expected, queue.take());
    }
}
