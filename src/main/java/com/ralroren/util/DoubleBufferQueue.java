/*
 * Bounded FIFO that also allows insertion at the front, built from two LinkedBlockingQueues. take
 * and putLast use outQueue directly, while putFirst stages the item in inQueue and rotates the
 * contents back.
 */
package com.ralroren.util;

import java.util.concurrent.LinkedBlockingQueue;

public final class DoubleBufferQueue {
    private LinkedBlockingQueue outQueue;
    private LinkedBlockingQueue inQueue;

    public DoubleBufferQueue(int size) {
        outQueue = new LinkedBlockingQueue(size);
        // The one extra slot lets inQueue hold the new item plus a full outQueue during the swap.
        inQueue = new LinkedBlockingQueue(size + 1);
    }

    /**
     * Moves outQueue behind the new head in inQueue, then moves everything back; each loop moves
     * as many items as its queue held when it began.
     */
    private void drainAndSwap() {
        int queueIndex = 0;
        int count = outQueue.size();

        while (queueIndex < count) {
            if (!inQueue.offer(outQueue.poll())) {
                throw new IllegalStateException();
            }
            queueIndex++;
        }

        queueIndex = 0;
        count = inQueue.size();
        while (queueIndex < count) {
            if (!outQueue.offer(inQueue.poll())) {
                throw new IllegalStateException();
            }
            queueIndex++;
        }
    }

    public final Object take() throws InterruptedException {
        return outQueue.take();
    }

    /**
     * Example: with size 1 and an empty queue, putFirst(r) puts r in inQueue, moves nothing, then
     * moves r to outQueue. If outQueue is already full, the move back fails and
     * IllegalStateException is thrown.
     */
    public final void putFirst(Object obj) {
        if (!inQueue.offer(obj)) {
            throw new IllegalStateException();
        } else {
            drainAndSwap();
        }
    }

    public final void clear() {
        outQueue.clear();
        inQueue.clear();
    }

    public final void putLast(Object obj) {
        if (!outQueue.offer(obj)) {
            throw new IllegalStateException();
        }
    }
}
