/*
 * DelayedTask whose tick sets the owning WaitGate's timerFired, ending its current wait.
 */
package com.ralroren.util;

final class WaitGateTimer extends DelayedTask {
    final WaitGate owner;

    WaitGateTimer(WaitGate parentComponent) {
        super();
        owner = parentComponent;
    }

    @Override
    public final void onTick() {
        owner.timerFired = true;
    }
}
