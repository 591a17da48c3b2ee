/*
 * Bounded blocking queue with front insertion, backed by LinkedBlockingDeque when the runtime has
 * that class and by DoubleBufferQueue otherwise. Exactly one of the two fields is set, and each
 * method forwards to it.
 */
package com.ralroren.util;

import java.util.concurrent.LinkedBlockingDeque;

public final class FallbackQueue {
    private LinkedBlockingDeque deque = null;
    private DoubleBufferQueue fallback = null;

    public FallbackQueue(int capacity) {
        try {
            Class.forName("java.util.concurrent.LinkedBlockingDeque");
            deque = new LinkedBlockingDeque(capacity);
        } catch (ClassNotFoundException exception) {
            fallback = new DoubleBufferQueue(capacity);
        }
    }

    public final Object take() throws InterruptedException {
        if (deque != null) {
            // Blocks until an item is available.
            return deque.takeFirst();
        }
        return fallback != null ? fallback.take() : null;
    }

    public final void putFirst(Object obj) {
        if (deque != null) {
            // On a full deque, addFirst throws IllegalStateException, like the fallback's
            // putFirst.
            deque.addFirst(obj);
        }

        if (fallback != null) {
            fallback.putFirst(obj);
        }
    }

    public final void clear() {
        if (deque != null) {
            deque.clear();
        }
        if (fallback != null) {
            fallback.clear();
        }
    }

    public final void putLast(Object obj) {
        if (deque != null) {
            deque.addLast(obj);
        }
        if (fallback != null) {
            fallback.putLast(obj);
        }
    }
}
