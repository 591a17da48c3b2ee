/*
 * Blink timer that reschedules itself every 100 ms and flips blinkPhase on each tick. In one phase
 * it shows the settings color with its strongest channel set to 153; in the other it shows the
 * plain settings color.
 */
package com.ralroren.service;

import android.graphics.Color;

import com.ralroren.util.DelayedTask;

final class LedBlinkTask extends DelayedTask {

	final LedController controller;

	LedBlinkTask(LedController controller) {
		this.controller = controller;
	}

	@Override
	public final void onTick() {

		if (controller.blinkPhase) {

			controller.redValue = Color.red(controller.ledSettings.getColor());
			controller.blueValue = Color
					.blue(controller.ledSettings.getColor());
			controller.greenValue = Color.green(controller.ledSettings
					.getColor());

			int max = LedController.max(
					controller.redValue,
					LedController.max(controller.blueValue,
							controller.greenValue));

			// Ties go to red first, then blue. For example, with (r 200, g 50, b 200), max is 200
			// and equals red, so RED is chosen and the output is RGB (153, 50, 200).
			controller.dominantChannel = max == controller.redValue ? LedPrimaryColor.RED
					: max == controller.blueValue ? LedPrimaryColor.BLUE
							: LedPrimaryColor.GREEN;

			switch (controller.dominantChannel) {
			case RED:
				controller.redValue = 153;
				break;
			case BLUE:
				controller.blueValue = 153;
				break;
			case GREEN:
				controller.greenValue = 153;
				break;
			}
			controller.setLed(Color.argb(255, controller.redValue,
					controller.greenValue, controller.blueValue));

		} else {
			controller.setLed(controller.ledSettings.getColor());
		}
		controller.blinkPhase = !controller.blinkPhase;
		scheduleAfter(100);
	}
}
