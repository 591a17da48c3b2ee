/*
 * Marks the owner idle before calling onTick, so onTick can call scheduleAfter and leave the owner
 * non-idle.
 */
package com.ralroren.util;

final class DelayedTaskRunnable implements Runnable {
    final DelayedTask owner;

    DelayedTaskRunnable(DelayedTask parentComponent) {
        owner = parentComponent;
    }

    @Override
    public final void run() {
        owner.idle = true;
        owner.onTick();
    }
}
