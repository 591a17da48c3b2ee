/*
 * Maps a connected device's buttons and its connect and disconnect events to phone actions:
 * launching apps, media play/pause, calls, navigation, live police reports, and switching
 * Bluetooth, Wi-Fi and the speakerphone. The constructor loads the settings once and builds every
 * helper from the host's context. start() registers the device event listener with the host
 * dispatcher and starts the monitors and controllers, and stop() undoes this, also cancelling the
 * delayed activation task and location tracking. The static helpers act on a handler passed in:
 * the four button helpers read that button's settings and forward them to performButtonAction,
 * while handleConnect and handleDisconnect apply the configured steps in a fixed order and end
 * with a toast.
 */
package com.ralroren.actions;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.ralroren.AppUtils;
import com.ralroren.MessageObserver;
import com.ralroren.ThreatReporter;
import com.ralroren.contact.PhoneNumber;
import com.ralroren.contact.PostalAddress;
import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DelayedTask;
import com.ralroren.joyride.R;
import com.ralroren.map.MapLocation;
import com.ralroren.service.ButtonController;
import com.ralroren.service.LedController;
import com.ralroren.service.ServiceEnvironment;
import com.ralroren.service.SignalMonitor;
import com.ralroren.service.VoltageMonitor;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.ButtonAction;
import com.ralroren.settings.ConnectionType;

import java.util.ArrayList;

public final class ActionHandler {
    AlertManager feedback;
    /**
     * performButtonAction keeps this inside [0, size) of the package list it was given, by
     * wrapping after each launch, and resetLoopIndex sets it back to 0.
     */
    int loopIndex;           // Position in the app loop
    WakeLockManager wakeLockManager;
    /**
     * Set true by start() and cleared only by markStopped; stop() does not clear it.
     */
    boolean running;
    
    /**
     * Receives smsEventListener in the constructor, so SMS events from the phone layer come back
     * to this handler.
     */
    PhoneController phoneController;

    /**
     * Read once in the constructor; every action below reads this same object, so nothing here
     * reloads it.
     */
    AppSettings settings;
    ThreatReporter policeReporter;
    ReplyLimiter replyLimiter = new ReplyLimiter();
    private SignalMonitor signalMonitor;
    private LedController ledController;
    private VoltageMonitor voltageMonitor;
    private ButtonController buttonController;

    /**
     * Started and stopped by updateTracking, stopped by handleDisconnect and stop(), and asked for
     * its stored position by REPORT_POLICE and the disconnect snapshot.
     */
    LocationTracker locationTracker;
    /**
     * Added to the host dispatcher in start() and removed in stop(); all four listeners are built
     * with a reference back to this handler.
     */
    private CallbackHandler deviceEventListener = new DeviceEventListener(this);
    private MessageObserver livePoliceListener = new LivePoliceListener(this);
    private EventObserver smsEventListener = new SmsEventListener(this);
    /**
     * Cancelled in stop() so a task still waiting does not run after the handler has stopped.
     */
    DelayedTask activationListener = new ActivationListener(this);
    ServiceEnvironment host;
	boolean connecting = false;
	boolean ready = false;
	boolean pending = false;

    /**
     * The listener fields are initialized before this body runs, so they are already non-null when
     * handed to PhoneController and ThreatReporter. Settings are loaded first, but none of the
     * helpers built here is given them.
     */
    public ActionHandler(ServiceEnvironment host){
        this.host = host;
        
        settings = AppSettings.load(this.host.getContext());
        
        feedback = new AlertManager(this.host.getContext());
        
        locationTracker = new LocationTracker(this.host.getContext());
        
        wakeLockManager = new WakeLockManager(this.host.getContext());
        
        phoneController = new PhoneController(this.host, smsEventListener);
        
        policeReporter = new ThreatReporter(this.host, livePoliceListener);
        signalMonitor = new SignalMonitor(this.host);
        
        ledController = new LedController(this.host);
        voltageMonitor = new VoltageMonitor(this.host);
        buttonController = new ButtonController(this.host); 
    }

    /**
     * Runs one button action. Each action reads only some parameters: packageName for
     * LAUNCH_OTHER_APP, packageNames for LAUNCH_APP_LOOP, phoneNumber for CALL, postalAddress for
     * NAVIGATE, and connectionType for ANSWER. showFeedback only controls the toasts; the action
     * itself runs either way.
     */
    final void performButtonAction(boolean showFeedback, ButtonAction buttonAction, ConnectionType connectionType, String packageName, PostalAddress postalAddress, PhoneNumber phoneNumber, ArrayList<String> packageNames){
        String appLabel;
        // DO_NOTHING falls to default and does nothing.
        switch (buttonAction){
            case LAUNCH_IRADAR:
                AppUtils.launchRadar(host.getContext());
                if (showFeedback){
                    feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_LAUNCH_IRADAR));
                }break;
            case LAUNCH_OTHER_APP:
            	// The label is looked up before the launch so the toast can name the app.
            	appLabel = AppUtils.getAppLabel(host.getContext(), packageName);
                AppUtils.launchPackage(host.getContext(), packageName);
                if (showFeedback){
                    feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_LAUNCH_OTHER_APP)+"\n\n"+appLabel);
                }break;
            case LAUNCH_APP_LOOP:
                // Example: with three packages and loopIndex 2, the package at index 2 launches,
                // then loopIndex becomes 3 and 3 % 3 wraps it to 0. An empty list launches nothing
                // and shows only the empty-loop toast.
                if (packageNames.size() != 0){
                    AppUtils.launchPackage(host.getContext(), packageNames.get(loopIndex));
                    appLabel = AppUtils.getAppLabel(host.getContext(), packageNames.get(loopIndex));
                    if (showFeedback){
                        feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_LAUNCH_APP_LOOP)+"\n\n"+appLabel);
                    }
                    loopIndex++;
                    loopIndex %= packageNames.size();
                }else if (showFeedback){
                    feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_LAUNCH_APP_LOOP_EMPTY));
                }break;
            case REPORT_POLICE:
            	// The stored position holds coordinates as integer millionths of a degree;
            	// dividing by 1E06 gives degrees, so 52520000 becomes 52.52.
            	MapLocation mapLocation = this.locationTracker.getStore();
                // With no changed position nothing is reported and a no-GPS toast is shown
                // instead, whatever showFeedback says. The report path itself shows no toast here.
                if (mapLocation.isChanged()){
                    policeReporter.reportLocation(mapLocation.getLatitudeE6() / 1E06, mapLocation.getLongitudeE6() / 1E06);
                }else{
                    feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_REPORT_LIVE_POLICE) + "\n\n" + host.getContext().getString(R.string.FEEDBACK_REPORT_LIVE_POLICE_NO_GPS));
                }break;
            case PLAY_PAUSE_AUDIO:
            	boolean wasPlaying;
            	Context context = host.getContext();
            	// Both branches send the same play/pause key-down broadcast. They differ only in
            	// the follow-up action scheduled 200 ms later and in wasPlaying, which records
            	// whether music was active before the press.
            	if (((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).isMusicActive()) {
            		long currentTime = SystemClock.uptimeMillis();
            		Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
            		// Down time and event time are both the current uptime, and the repeat count
            		// is 0.
            		intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(currentTime, currentTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0));
            		context.sendOrderedBroadcast(intent, null);
            	    new MediaPlayPauseAction(context).scheduleAfter(200L);
            	    wasPlaying = true;
            	} else {
            		long currentTime = SystemClock.uptimeMillis();
            		Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
            		intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(currentTime, currentTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0));
            		context.sendOrderedBroadcast(intent, null);
            	    new MediaPlayPauseAltAction(context).scheduleAfter(200L);
            	    wasPlaying = false;
            	}
            	if (showFeedback){
            		// When music was not playing before the press the toast says play, otherwise
            		// pause.
            		int messageId = wasPlaying ? R.string.FEEDBACK_PAUSE_AUDIO : R.string.FEEDBACK_PLAY_AUDIO;
            		feedback.showAlertToast(host.getContext(), host.getContext().getString(messageId));
            	}break;
            case OPEN_SETTINGS:
            	AppUtils.launchOwnApp(host.getContext());
                if (showFeedback){
                    feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_OPEN_SETTINGS));
                }break;
            case CALL:
                // phoneNumber must be non-null for CALL; the toast shows its name and number on
                // separate lines.
                phoneController.dialNumber(host.getContext(), phoneNumber.getNumber());
                if (showFeedback){
                    feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_CALL) + "\n" + phoneNumber.getName() + "\n" + phoneNumber.getNumber());
                }break;
            case NAVIGATE:
            	// Builds a google.navigation URI from the formatted address, and the toast shows
            	// the street and the same formatted address.
            	String uri = "google.navigation:q=" + postalAddress.getFormattedAddress();
            	Intent navigationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            	// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            	// context that is not an Activity.
            	navigationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	host.getContext().startActivity(navigationIntent);

                if (showFeedback){
                    feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_NAVIGATE) + "\n" + postalAddress.getStreet() + "\n" + postalAddress.getFormattedAddress());
                }break;
            case ANSWER:
                // connectionType picks how an answer is carried out: BT calls answerCall, SP turns
                // the speakerphone on, and HS turns it off. Each helper returns whether it
                // succeeded, and a false result shows the shared failure toast. Any other type
                // does nothing and shows no toast.
                switch (connectionType){
                    case BT:
                        if (phoneController.answerCall(host.getContext())){
                            if (showFeedback){
                                feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_ANSWER_BLUETOOTH));
                            }
                        }else{
                            if (showFeedback){
                                feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_ANSWER_FAIL));
                            }
                        }break;
                    case SP:
                        if (phoneController.turnOnSpeaker()){
                            if (showFeedback){
                                feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_ANSWER_SPEAKER));
                            }
                        }else{
                            if (showFeedback){
                                feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_ANSWER_FAIL));
                            }
                        }break;
                    case HS:
                        if (phoneController.turnOffSpeaker()){
                            if (showFeedback){
                                feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_ANSWER));
                            }
                        }else{
                            if (showFeedback){
                                feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_ANSWER_FAIL));
                            }
                        }break;
                    default:
                    	break;
                }break;
            default:
            	break;
        }
    }

    final void updateTracking(){
        // Location tracking is needed whenever any of the four buttons is set to REPORT_POLICE, or
        // when the car finder snapshot is on. Otherwise it is stopped to save power.
        if (settings.getLoopAction() == ButtonAction.REPORT_POLICE || settings.getPoliceAction() == ButtonAction.REPORT_POLICE || settings.getSettingsAction() == ButtonAction.REPORT_POLICE || settings.getOtherAction() == ButtonAction.REPORT_POLICE || settings.isSnapshotEnabled()){
            // Returning here skips the stop below, so tracking keeps running while any of these
            // conditions holds.
            locationTracker.start();
            return;
        }
        locationTracker.stop();

    }

    /**
     * The next LAUNCH_APP_LOOP press launches the first package in the list again.
     */
    static void resetLoopIndex(ActionHandler handler) {
        handler.loopIndex = 0;
    }

    // Applies the configured disconnect actions
    static void handleDisconnect(ActionHandler handler) {
        // Tracking stops first so nothing more is collected after disconnect. The snapshot below
        // still records one last location.
        handler.locationTracker.stop();
        // Steps run in this order: go home, the first and second app launches, Bluetooth, Wi-Fi,
        // speakerphone, the optional snapshot, then the disconnect toast. Each step whose setting
        // has no matching case is skipped.
        switch (handler.settings.getHomeAction()) {
            case EXIT_HOME:
                AppUtils.goHome(handler.host.getContext());
                break;
            default:
                break;
        }
        switch (handler.settings.getFirstSimpleAction()) {
            case LAUNCH_APP:
                AppUtils.launchPackage(handler.host.getContext(), handler.settings.getFirstAppName());
                break;
            default:
                break;
        }
        switch (handler.settings.getSecondSimpleAction()) {
            case LAUNCH_APP:
                AppUtils.launchPackage(handler.host.getContext(), handler.settings.getSecondAppName());
                break;
            default:
                break;
        }
        // TURN_ON and TURN_OFF switch the radio, and any other value leaves it as it is; Wi-Fi and
        // the speakerphone below follow the same rule.
        switch (handler.settings.getBluetoothOnDisconnect()) {
            case TURN_ON:
                BluetoothControl.enableBluetooth();
                break;
            case TURN_OFF:
                BluetoothControl.disableBluetooth();
                break;
            default:
                break;
        }
        switch (handler.settings.getWifiOnDisconnect()) {
            case TURN_ON:
                WifiControl.enableWifi(handler.host.getContext());
                break;
            case TURN_OFF:
                WifiControl.disableWifi(handler.host.getContext());
                break;
            default:
                break;
        }
        switch (handler.settings.getSpeakerOnDisconnect()) {
            case TURN_ON:
                SpeakerphoneToggle.turnOn(handler.host.getContext());
                break;
            case TURN_OFF:
                SpeakerphoneToggle.turnOff(handler.host.getContext());
                break;
            default:
                break;
        }
        // Records the position at disconnect only when the snapshot is on.
        if (handler.settings.isSnapshotEnabled()) {
            handler.locationTracker.save(handler.host.getContext());
        }
        // Shown unconditionally; the feedback setting that gates button toasts is not checked
        // here.
        handler.feedback.showConnectToast(handler.host.getContext(), handler.host.getContext().getString(R.string.FEEDBACK_DISCONNECTING));
    }

    static void performLoopButtonAction(ActionHandler handler) {
        // Argument order matters: the button's extra setting fills postalAddress and its config
        // setting fills phoneNumber. The four button helpers differ only in which button's action,
        // connection, package, extra and config they read, and all of them share the feedback flag
        // and the app whitelist.
        handler.performButtonAction(handler.settings.isFeedbackEnabled(), handler.settings.getLoopAction(), handler.settings.getConnectionType(), handler.settings.getLoopPackage(), handler.settings.getLoopExtra(), handler.settings.getLoopConfig(), handler.settings.getAppWhitelist());
    }

    static void performPoliceButtonAction(ActionHandler handler) {
        handler.performButtonAction(handler.settings.isFeedbackEnabled(), handler.settings.getPoliceAction(), handler.settings.getPoliceConnection(), handler.settings.getPolicePackage(), handler.settings.getPoliceExtra(), handler.settings.getPoliceConfig(), handler.settings.getAppWhitelist());
    }

    static void performSettingsButtonAction(ActionHandler handler) {
        handler.performButtonAction(handler.settings.isFeedbackEnabled(), handler.settings.getSettingsAction(), handler.settings.getSettingsConnection(), handler.settings.getSettingsPackage(), handler.settings.getSettingsExtra(), handler.settings.getSettingsConfig(), handler.settings.getAppWhitelist());
    }

    static void performOtherButtonAction(ActionHandler handler) {
        handler.performButtonAction(handler.settings.isFeedbackEnabled(), handler.settings.getOtherAction(), handler.settings.getOtherConnection(), handler.settings.getOtherPackage(), handler.settings.getOtherExtra(), handler.settings.getOtherConfig(), handler.settings.getAppWhitelist());
    }

    static void markStopped(ActionHandler handler) {
        handler.running = false;
    }

    /**
     * Only sets the flag; nothing in this class clears it.
     */
    static void setConnecting(ActionHandler handler) {
        handler.connecting = true;
    }

    // Applies the configured connect actions
    static void handleConnect(ActionHandler handler) {
        // Tracking is brought in line with the current settings before any app is launched, so
        // REPORT_POLICE or the snapshot has a position source from the start of the connection.
        handler.updateTracking();
        // Primary and secondary launches are independent, so both may launch apps, and the
        // secondary one runs after the primary one.
        switch (handler.settings.getPrimaryLaunch()) {
            case LAUNCH_IRADAR:
                AppUtils.launchRadar(handler.host.getContext());
                break;
            case LAUNCH_APP:
                AppUtils.launchPackage(handler.host.getContext(), handler.settings.getPrimaryApp());
                break;
            default:
                break;
        }
        switch (handler.settings.getSecondaryLaunch()) {
            case LAUNCH_IRADAR:
                AppUtils.launchRadar(handler.host.getContext());
                break;
            case LAUNCH_APP:
                AppUtils.launchPackage(handler.host.getContext(), handler.settings.getSecondaryApp());
                break;
            default:
                break;
        }
        switch (handler.settings.getBluetoothOnConnect()) {
            case TURN_ON:
                BluetoothControl.enableBluetooth();
                break;
            case TURN_OFF:
                BluetoothControl.disableBluetooth();
                break;
            default:
                break;
        }
        switch (handler.settings.getWifiOnConnect()) {
            case TURN_ON:
                WifiControl.enableWifi(handler.host.getContext());
                break;
            case TURN_OFF:
                WifiControl.disableWifi(handler.host.getContext());
                break;
            default:
                break;
        }
        switch (handler.settings.getSpeakerOnConnect()) {
            case TURN_ON:
                SpeakerphoneToggle.turnOn(handler.host.getContext());
                break;
            case TURN_OFF:
                SpeakerphoneToggle.turnOff(handler.host.getContext());
                break;
            default:
                break;
        }
        // Shown unconditionally, the same as the disconnect toast.
        handler.feedback.showConnectToast(handler.host.getContext(), handler.host.getContext().getString(R.string.FEEDBACK_CONNECTING));
    }

    public final void start(){
        // Set before the listener is registered, so the flag is already true when the first device
        // event can arrive.
        running = true;

        // Registering this listener is what connects device events to this handler; the monitors
        // and controllers below start after it.
        host.getDispatcher().addHandler(deviceEventListener);

        signalMonitor.enable();

        buttonController.start();

        voltageMonitor.start();

        ledController.start();
    }

    public final void stop(){
        // Removes the listener first so no new device event triggers actions while the rest shuts
        // down.
        host.getDispatcher().removeHandler(deviceEventListener);

        signalMonitor.disable();

        buttonController.stop();

        voltageMonitor.stop();

        ledController.stop();

        activationListener.cancel();

        // Stops tracking whatever the settings are; updateTracking or handleConnect must run again
        // to restart it.
        locationTracker.stop();
    }

}
