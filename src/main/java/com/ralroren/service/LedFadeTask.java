/*
 * Fades the owner's fadeColor toward black, lowering each channel by 5 every 25 ms and sending
 * each step to the LED until all channels reach 0.
 */
package com.ralroren.service;

import android.graphics.Color;
import com.ralroren.util.DelayedTask;

final class LedFadeTask extends DelayedTask {

	final LedController owner;

	LedFadeTask(LedController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onTick() {
		int r = Color.red(owner.fadeColor);
		int g = Color.green(owner.fadeColor);
		int b = Color.blue(owner.fadeColor);
		// Clamps at zero, so 7 becomes 2 and then 0, and 5 goes straight to 0.
		if (r - 5 > 0) {
			r -= 5;
		} else {
			r = 0;
		}
		if (g - 5 > 0) {
			g -= 5;
		} else {
			g = 0;
		}
		if (b - 5 > 0) {
			b -= 5;
		} else {
			b = 0;
		}
		owner.fadeColor = Color.argb(0, r, g, b);
		owner.setLed(owner.fadeColor);
		// Stops rescheduling once every channel is 0.
		if (r > 0 || g > 0 || b > 0) {
			scheduleAfter(25L);
		}
	}
}
