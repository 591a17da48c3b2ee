/*
 * Startup color sweep. Red rises in steps of 15 every 50 ms, then green with red held at 153, then
 * blue with both held. After a 500 ms pause the task shows the user color and stops rescheduling.
 */
package com.ralroren.service;

import android.graphics.Color;

import com.ralroren.util.DelayedTask;

final class LedColorTask extends DelayedTask {

	final LedController controller;

	LedColorTask(LedController controller) {
		this.controller = controller;
	}

	@Override
	public final void onTick() {

		switch (controller.mode) {
		case RED:
			controller.setLed(Color.rgb(controller.redLevel, 0, 0));
			controller.redLevel += 15;
			controller.colorTask.scheduleAfter(50);
			// From a start of 0, the last level shown is 150, because the next value, 165, exceeds
			// 153; the tick already scheduled then runs the next color.
			if (controller.redLevel > 153) {
				controller.mode = LedColorMode.GREEN;
			}
			break;

		case GREEN:
			controller.setLed(Color.rgb(153, controller.greenLevel, 0));
			controller.greenLevel += 15;
			controller.colorTask.scheduleAfter(50);
			if (controller.greenLevel > 153) {
				controller.mode = LedColorMode.BLUE;
			}
			break;

		case BLUE:
			controller.setLed(Color.rgb(153, 153, controller.blueLevel));
			controller.blueLevel += 15;
			if (controller.blueLevel > 153) {
				controller.mode = LedColorMode.USER_COLOR;
				controller.colorTask.scheduleAfter(500);
			} else {
				controller.colorTask.scheduleAfter(50);
			}
			break;

		// Nothing is rescheduled here, so the sweep ends on the settings color.
		case USER_COLOR:
			controller.setLed(controller.ledSettings.getColor());
			break;
		}
	}
}
