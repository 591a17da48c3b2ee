/*
 * Turns status strings from the live police reporter into alert toasts through the owner's
 * AlertManager. Each toast is the shared report title, a blank line and a status-specific message.
 * Internet on and off messages show only once the owner is ready, a flag that ActivationListener
 * sets and DeviceEventListener clears. Pending, reported and rejected messages need only feedback
 * to be enabled, and reported and rejected also mark the owner as connecting. Strings that match
 * no branch are ignored.
 */
package com.ralroren.actions;

import com.ralroren.MessageObserver;

/**
 * Observes live police report status messages and shows the matching
 * feedback to the user.
 */
final class LivePoliceListener extends MessageObserver {

	final ActionHandler owner;
	
	LivePoliceListener(ActionHandler owner) {
		this.owner = owner;
	}

	/**
	 * Shows an alert toast for the given status message when live police
	 * reporting is active.
	 */

	@Override
	public final void onMessage(String status) {
	    
		// Matching is exact and case-sensitive through String.equals, and a null status throws a
		// NullPointerException here.
		if (status.equals("INTERNET_ON ")) {
		    
		    // Here ready is tested inside the branch, so a not-ready INTERNET_ON is dropped. For
		    // INTERNET_OFF the test sits in the condition, so a not-ready one falls through the
		    // remaining checks, none of which match it.
		    if(owner.ready && owner.settings.isFeedbackEnabled())
	            owner.feedback.showAlertToast(
	                    owner.host.getContext(),
	                    owner.host.getContext().getString(
	                    		com.ralroren.joyride.R.string.FEEDBACK_REPORT_LIVE_POLICE)
	                            + "\n\n" + owner.host.getContext().getString(
	                            	com.ralroren.joyride.R.string.FEEDBACK_REPORT_LIVE_POLICE_INTERNET_COMMING_ON));
        
		} else if (owner.ready && status.equals("INTERNET_OFF")) {
		    
		    if(owner.settings.isFeedbackEnabled())
		        owner.feedback.showAlertToast(
		                owner.host.getContext(),
		                owner.host.getContext().getString(
		                		com.ralroren.joyride.R.string.FEEDBACK_REPORT_LIVE_POLICE)
		                        + "\n\n"
		                        + owner.host.getContext().getString(
		                        		com.ralroren.joyride.R.string.FEEDBACK_REPORT_LIVE_POLICE_INTERNET_COMMING_OFF));
		    
		} else if (status.equals("PENDING_INTERNET_ON")) {

		    // Pending statuses skip the ready check, so they show even before activation or after
		    // a disconnect.
		    if(owner.settings.isFeedbackEnabled())
    		    owner.feedback.showAlertToast(
    		            owner.host.getContext(),
    		            owner.host.getContext().getString(com.ralroren.joyride.R.string.FEEDBACK_REPORT_LIVE_POLICE)
    		                    + "\n\n"
    		                    + owner.host.getContext().getString(
    		                    		com.ralroren.joyride.R.string.FEEDBACK_REPORT_LIVE_POLICE_THREAT_PENDING_INTERNET_ON));

		} else if (status.equals("PENDING_INTERNET_OFF")) {

            if(owner.settings.isFeedbackEnabled())
                owner.feedback.showAlertToast(
                        owner.host.getContext(),
                        owner.host.getContext().getString(com.ralroren.joyride.R.string.FEEDBACK_REPORT_LIVE_POLICE)
                                + "\n\n"
                                + owner.host.getContext().getString(
                                		com.ralroren.joyride.R.string.FEEDBACK_REPORT_LIVE_POLICE_THREAT_PENDING_INTERNET_OFF));
	
		} else if (status.equals("REPORTED")) {
		    
		    // With feedback off nothing happens, not even the connecting flag below.
		    if(!owner.settings.isFeedbackEnabled())
		        return;
		    
		    // The handler is marked connecting before the toast is scheduled, both for a reported
		    // and for a rejected threat.
		    ActionHandler.setConnecting(owner);
		    // showAlertToast cancels any toast still waiting out its 500 ms delay, so when
		    // statuses arrive close together only the last one is shown.
		    owner.feedback.showAlertToast(
		            owner.host.getContext(),
		            owner.host.getContext().getString(com.ralroren.joyride.R.string.FEEDBACK_REPORT_LIVE_POLICE)
		                    + "\n\n"
		                    + owner.host.getContext().getString(
		                    		com.ralroren.joyride.R.string.FEEDBACK_REPORT_LIVE_POLICE_THREAT_REPORTED));
		    
		} else if (status.equals("REJECTED")) {
		    
            if(!owner.settings.isFeedbackEnabled())
                return;
            
            ActionHandler.setConnecting(owner);
            owner.feedback.showAlertToast(
                    owner.host.getContext(),
                    owner.host.getContext().getString(com.ralroren.joyride.R.string.FEEDBACK_REPORT_LIVE_POLICE)
                            + "\n\n"
                            + owner.host.getContext().getString(
                            		com.ralroren.joyride.R.string.FEEDBACK_REPORT_LIVE_POLICE_THREAT_REJECTED));
		}
	}

}
