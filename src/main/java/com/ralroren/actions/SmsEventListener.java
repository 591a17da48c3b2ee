package com.ralroren.actions;

/**
 * An observer for phone events. Sends an automatic text reply after a call
 * ends or an SMS arrives, when the matching setting is enabled.
 */

final class SmsEventListener extends EventObserver {

	final ActionHandler owner;
	
	SmsEventListener(ActionHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleEvent(PhoneEvent status) {

		switch (status.getType()) {
		case CALL_IDLE:

		    // Call replies depend on the haptic setting, not on a call-specific one.
		    if(!owner.settings.isHapticEnabled())
		        break;
		    
			// The tracker decides per address. The reply text is the user's auto text followed by
			// the fixed signature string.
			if (owner.tracker.shouldReply(status.getAddress()) == ReplyDecision.REPLY) {

				owner.callManager.sendSms(owner.host.getContext(), status.getAddress(),
						owner.settings.getAutoTextOn() + owner.host.getContext().getString(
								com.ralroren.joyride.R.string.AUTO_TEXT_SENT_FROM_COBRA));
			}

			break;

		case SMS_RECEIVED:

	        // SMS replies depend on the alert setting.
	        if(!owner.settings.isAlertEnabled())
	            break;
	        
			if (owner.tracker.shouldReply(status.getAddress()) == ReplyDecision.REPLY) {

				owner.callManager.sendSms(owner.host.getContext(), status.getAddress(),
						owner.settings.getAutoTextOn() + owner.host.getContext().getString(
								com.ralroren.joyride.R.string.AUTO_TEXT_SENT_FROM_COBRA));
			}

			break;
		}
	}
}
