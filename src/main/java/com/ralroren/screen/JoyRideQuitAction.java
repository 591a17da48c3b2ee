/*
 * A delayed task that, when it fires, opens the joyride screen for the hardware object and then
 * finishes the hardware screen.
 */
package com.ralroren.screen;

import com.ralroren.util.DelayedTask;

final class JoyRideQuitAction extends DelayedTask {

	final CobraJoyRideHardware hardware;
	JoyRideQuitAction(CobraJoyRideHardware hardware) { super(); this.hardware = hardware; }
	
	@Override
	public final void onTick() { CobraJoyRideActivity.launch(hardware); hardware.finish(); }
}
