/*
 * Routes each DispatchMessage to the owning ActionHandler by its callback. Connection messages
 * drive the shared connecting flag: a connect schedules ActivationListener, which starts the
 * session and sets connecting, while a disconnect tears the session down and clears it. Button
 * presses go to ActionHandler's static actions. Voltage messages either store settings or warn the
 * user. User messages reload settings or set the pending flag that ActivationListener reads.
 */
package com.ralroren.actions;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;
import com.ralroren.joyride.R;
import com.ralroren.service.PressStatusReader;
import com.ralroren.screen.LongPressWarningActivity;
import com.ralroren.settings.AppSettings;

final class DeviceEventListener extends CallbackHandler {

	final ActionHandler owner;
	
	DeviceEventListener(ActionHandler owner) {
		this.owner = owner;
	}
	

	@Override
	public final void onResult(DispatchMessage message) {

		switch (message.callback) {
		case DEVICE_CONNECTED:
			
			// A connect while already connecting does nothing; the session itself starts one
			// second later in ActivationListener, which then sets connecting.
			if(owner.connecting == false)
				owner.activationListener.scheduleAfter(1000);
			
			break;
			
		case DEVICE_DISCONNECTED:

			// Teardown runs only for a started session, but connecting is cleared in every case,
			// so the next connect schedules activation again.
			if(owner.connecting) {

		        ActionHandler.handleDisconnect(owner);
				
				// Stop the police reporter
				owner.policeReporter.stop(owner.host.getContext());
				owner.ready = false;
				
				owner.phoneController.stop();
				
				// Let the screen sleep again
				owner.wakeLockManager.stop();
				
			}
			
			owner.connecting = false;
			
			break;
			
		case JED_SINGLE_PRESS:
            
            ActionHandler.performLoopButtonAction(owner);
            
            break;
            
		case JED_DOUBLE_PRESS:
		    
		    ActionHandler.performPoliceButtonAction(owner);
		    
		    break;
		    
		case JED_TRIPLE_PRESS:
		    
	        ActionHandler.performSettingsButtonAction(owner);
	        
	        break;
	        
		case JED_LONG_PRESS:
		    
			ActionHandler.performOtherButtonAction(owner);
		    
		    break;
		    
		case JED_LONG_PRESS_READY:
		    
		    // text is declared here, but the switch body is one scope, so the voltage warning and
		    // DCP retry cases also use it, each assigning it before use.
		    String text;
		    AlertManager.playTone(AlertType.LONG_PRESS_READY);
			owner.feedback.showAlertToast(owner.host.getContext(), owner.host.getContext().getString(R.string.LONG_PRESS_WARNING_MESSAGE));
			// Until its "don't show again" box is checked, the warning screen comes up too.
			if (AppSettings.load(owner.host.getContext()).isFirstRun())
				LongPressWarningActivity.launch(owner.host.getContext());
		    
		    break;
		    
		case JED_VOLTAGE_STATUS:
		    
		    PressStatusReader status;
		    
		    // Only a running handler takes the status: the reported press count becomes the buffer
		    // size and is saved before the handler is marked stopped.
		    if(!owner.running)
		    	return;
		    
		    status = (PressStatusReader) message.payload;
		    owner.settings.setBufferSize(status.getPressCount());
		    AppSettings.save(owner.host.getContext(), owner.settings);
		    
            ActionHandler.markStopped(owner);
            
            break;
		    
		case JED_VOLTAGE_WARNING:

		    if(!owner.settings.isVoltageWarningEnabled())
		        return;
		    
		    // Worked example: code 100 gives 3.550342, which is formatted as "  3.55 V" and
		    // appended to the warning text.
		    float value = 0.03550342f * message.code;
		    
		    text = String.format("  %.02f V", value);
		    
		    owner.feedback.showAlertToast(owner.host.getContext(), owner.host.getContext().getString(R.string.FEEDBACK_LOW_VOLTAGE_WARNING) + text);
		    AlertManager.playTone(AlertType.LOW_VOLTAGE);
		    
		    break;
		    
		case USR_CHANGE_SETTINGS:
			
            // Settings are reloaded first, so the wake lock is restarted from the reloaded values,
            // not the old ones.
            ActionHandler.resetLoopIndex(owner);
            // Reload preferences
            owner.settings = AppSettings.load(owner.host.getContext());
		    // Let the screen sleep, then keep it awake again if enabled
	        owner.wakeLockManager.stop();
            if(owner.settings.isKeepAwake())
                owner.wakeLockManager.start();
	        owner.updateTracking();
	        
	        break;
	        
        case USR_ENTER_HW_MENU:

        	// While pending is set, ActivationListener skips the go-home step and handleConnect
        	// but still starts the rest of the session.
        	owner.pending = true;
            break;
            
        case USR_LEAVE_HW_MENU:

        	owner.pending = false;
            break;
	        
        case USR_DCP_RETRY:
            AlertManager.playTone(AlertType.LONG_PRESS_READY);
			
            text = "Failed to enter\nIn Fast Charging Mode\n";
            text += "Loading fail-safe DCP parameters";
            
            owner.feedback.showAlertToast(owner.host.getContext(), text);
            
            break;
	    }
	}
}
