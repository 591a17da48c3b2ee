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

		    // Call replies depend on the call reply setting.
		    if(!owner.settings.isCallReplyEnabled())
		        break;
		    
			// The tracker decides per address. The reply text is the user's auto text followed by
			// the fixed signature string.
			if (owner.replyLimiter.shouldReply(status.getAddress()) == ReplyDecision.REPLY) {

				owner.phoneController.sendSms(owner.host.getContext(), status.getAddress(),
						owner.settings.getAutoText() + owner.host.getContext().getString(
								com.ralroren.joyride.R.string.AUTO_TEXT_SENT_FROM_COBRA));
			}

			break;

		case SMS_RECEIVED:

	        // SMS replies depend on the text reply setting.
	        if(!owner.settings.isTextReplyEnabled())
	            break;
	        
			if (owner.replyLimiter.shouldReply(status.getAddress()) == ReplyDecision.REPLY) {

				owner.phoneController.sendSms(owner.host.getContext(), status.getAddress(),
						owner.settings.getAutoText() + owner.host.getContext().getString(
								com.ralroren.joyride.R.string.AUTO_TEXT_SENT_FROM_COBRA));
			}

			break;
		}
	}
}
