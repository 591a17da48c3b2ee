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
import com.ralroren.settings.HomeAction;
import com.ralroren.settings.LaunchAction;
import com.ralroren.settings.SimpleAction;
import com.ralroren.settings.ToggleAction;

import java.util.ArrayList;

public final class ActionHandler {
    private static int[] actionOrdinals = null;
    private static int[] resultOrdinals = null;
    private static int[] speakerOrdinals = null;
    private static int[] exitOrdinals = null;
    private static int[] launchOrdinals = null;
    private static int[] connectionOrdinals = null;
    AlertManager feedback;
    int loopIndex;           // Position in the app loop
    WakeLockManager audioController;
    boolean running;
    
    PhoneController callManager;

    AppSettings settings;
    ThreatReporter policeReporter;
    ReplyLimiter tracker = new ReplyLimiter();
    private SignalMonitor sensorService;
    private LedController voiceService;
    private VoltageMonitor proximityService;
    private ButtonController alertService;

    LocationTracker locationTracker;
    private CallbackHandler stateListener = new DeviceEventListener(this);
    private MessageObserver callbackListener = new LivePoliceListener(this);
    private EventObserver serviceCallback = new SmsEventListener(this);
    DelayedTask serviceListener = new ActivationListener(this);
    ServiceEnvironment host;
	boolean connecting = false;
	boolean ready = false;
	boolean pending = false;

    public ActionHandler(ServiceEnvironment host){
        this.host = host;
        
        settings = AppSettings.load(this.host.getContext());
        
        feedback = new AlertManager(this.host.getContext());
        
        locationTracker = new LocationTracker(this.host.getContext());
        
        audioController = new WakeLockManager(this.host.getContext());
        
        callManager = new PhoneController(this.host, serviceCallback);
        
        policeReporter = new ThreatReporter(this.host, callbackListener);
        sensorService = new SignalMonitor(this.host);
        
        voiceService = new LedController(this.host);
        proximityService = new VoltageMonitor(this.host);
        alertService = new ButtonController(this.host); 
    }

    /**
     * Runs the action assigned to one button. Only the arguments that the chosen action uses are
     * read: phoneNumber only for CALL, postalAddress only for NAVIGATE, packageNames only for the
     * app loop, connectionType only for ANSWER.
     */
    final void performFeedbackAction(boolean showFeedback, ButtonAction buttonAction, ConnectionType connectionType, String iRadarPackageName, PostalAddress postalAddress, PhoneNumber phoneNumber, ArrayList packageNames){
        String appLabel;
        // Each ButtonAction maps to a case number through buildActionMap, not through its ordinal,
        // so reordering the enum leaves this switch intact. DO_NOTHING maps to 10 and any unmapped
        // constant stays 0; both fall through to default and do nothing.
        switch (buildActionMap()[buttonAction.ordinal()]){
            case 1: // iRadar
                AppUtils.launchRadar(host.getContext());
                if (showFeedback){
                    feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_LAUNCH_IRADAR));
                }break;
            case 2: // single app - user defined
            	appLabel = AppUtils.getAppLabel(host.getContext(), iRadarPackageName);
                AppUtils.launchPackage(host.getContext(), iRadarPackageName);
                if (showFeedback){
                    feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_LAUNCH_OTHER_APP)+"\n\n"+appLabel);
                }break;
            case 3: // user defined app loop
                // An empty loop is handled here because the modulo below would otherwise divide by
                // zero.
                if (packageNames.size() != 0){
                    // loopIndex has to be below packageNames.size(). If the list shrinks between
                    // presses, this get can run past the end until resetLoopIndex is called.
                    AppUtils.launchPackage(host.getContext(), (String)packageNames.get(loopIndex));
                    appLabel = AppUtils.getAppLabel(host.getContext(), (String)packageNames.get(loopIndex));
                    if (showFeedback){
                        feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_LAUNCH_APP_LOOP)+"\n\n"+appLabel);
                    }
                    // Moves the loop on and wraps it around. For example, with 3 packages the
                    // index goes 0, 1, 2 and back to 0, so each press launches the next app.
                    loopIndex++;
                    loopIndex %= packageNames.size();
                }else if (showFeedback){
                    feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_LAUNCH_APP_LOOP_EMPTY));
                }break;
            case 4: // Report live police
            	MapLocation mapLocation = this.locationTracker.getStore();
                // A location is reported only once the tracker has a changed fix. Otherwise the
                // user is told that no GPS position is available.
                if (mapLocation.isChanged()){
                    // The store keeps degrees times one million as integers. For example, 40712800
                    // / 1E06 gives 40.7128 degrees.
                    policeReporter.reportLocation(mapLocation.getLatitudeE6() / 1E06, mapLocation.getLongitudeE6() / 1E06);
                }else{
                    feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_REPORT_LIVE_POLICE) + "\n\n" + host.getContext().getString(R.string.FEEDBACK_REPORT_LIVE_POLICE_NO_GPS));
                }break;
            case 5: // play/pause music
            	byte b;
            	Context context = host.getContext();
            	// Both branches send the same media-button broadcast and differ only in the
            	// follow-up task that runs 200 ms later. Whether music was active before the press
            	// decides which task runs and which toast is shown.
            	if (((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).isMusicActive()) {
            		long currentTime = SystemClock.uptimeMillis();
            		Intent intent = new Intent("android.intent.action.MEDIA_BUTTON", null);
            		// KeyEvent arguments are down time, event time, action 0 (ACTION_DOWN), key
            		// code 85 (KEYCODE_MEDIA_PLAY_PAUSE) and repeat count 0.
            		intent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(currentTime, currentTime, 0, 85, 0));
            		context.sendOrderedBroadcast(intent, null);
            	    new MediaPlayPauseAction(context).scheduleAfter(200L);
            	    b = 0;
            	} else {
            		long currentTime = SystemClock.uptimeMillis();
            		Intent intent = new Intent("android.intent.action.MEDIA_BUTTON", null);
            		intent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(currentTime, currentTime, 0, 85, 0));
            		context.sendOrderedBroadcast(intent, null);
            	    new MediaPlayPauseAltAction(context).scheduleAfter(200L);
            	    b = 1;
            	}
            	if (showFeedback){
            		// b is 1 when music was not playing before the press, so the toast says play.
            		// When music was playing it says pause.
            		int i = b != 0 ?  R.string.FEEDBACK_PLAY_AUDIO : R.string.FEEDBACK_PAUSE_AUDIO;
            		host.getContext();
            		AppUtils.alwaysTrue();
            		feedback.showAlertToast(host.getContext(), host.getContext().getString(i));
            	}break;
            case 6: // openSettings
            	AppUtils.launchOwnApp(host.getContext());
                if (showFeedback){
                    feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_OPEN_SETTINGS));
                }break;
            case 7: // call
                callManager.dialNumber(host.getContext(), phoneNumber.getNumber());
                if (showFeedback){
                    feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_CALL) + "\n" + phoneNumber.getName() + "\n" + phoneNumber.getNumber());
                }break;
            case 8: // navigation
            	Context context1 = host.getContext();
            	// Uses the google.navigation URI scheme with the formatted address as the query.
            	// The address is inserted without URI encoding.
            	String uri = "google.navigation:q=" + postalAddress.getFormattedAddress();
            	Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(uri));
            	// NEW_TASK is needed because this starts an activity from a non-activity context.
            	intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	context1.startActivity(intent1);
                if (showFeedback){
                    feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_NAVIGATE) + "\n" + postalAddress.getStreet() + "\n" + postalAddress.getFormattedAddress());
                }break;
            case 9: // answer
                switch (buildConnectionMap()[connectionType.ordinal()]){
                    case 1: // Bluetooth
                        // Each answer mode shows its own success toast or the shared failure
                        // toast, depending on the boolean that the PhoneController call returns.
                        if (callManager.answerCall(host.getContext())){
                            if (showFeedback){
                                feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_ANSWER_BLUETOOTH));
                            }
                        }else{
                            if (showFeedback){
                                feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_ANSWER_FAIL));
                            }
                        }break;
                    case 2: // speaker
                        if (callManager.turnOnSpeaker()){
                            if (showFeedback){
                                feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_ANSWER_SPEAKER));
                            }
                        }else{
                            if (showFeedback){
                                feedback.showAlertToast(host.getContext(), host.getContext().getString(R.string.FEEDBACK_ANSWER_FAIL));
                            }
                        }break;
                    case 3: // Handset
                        if (callManager.turnOffSpeaker()){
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
        // when logging is on. Otherwise it is stopped to save power.
        if (settings.getLoopAction() == ButtonAction.REPORT_POLICE || settings.getPoliceAction() == ButtonAction.REPORT_POLICE || settings.getSettingsAction() == ButtonAction.REPORT_POLICE || settings.getOtherAction() == ButtonAction.REPORT_POLICE || settings.isLoggingEnabled()){
            locationTracker.start();
            return;
        }
        locationTracker.stop();

    }

    /**
     * Restarts the app loop at its first package.
     */
    static void resetLoopIndex(ActionHandler handler) {
        handler.loopIndex = 0;
    }

    /**
     * Maps LaunchAction to a case number: LAUNCH_IRADAR to 1, LAUNCH_APP to 2, DO_NOTHING to 3.
     * Only 1 and 2 trigger a launch in handleConnect.
     */
    static int[] buildResultMap() {
        int[] valueArray = resultOrdinals;
        if (valueArray == null) {
        	valueArray = new int[LaunchAction.values().length];
        	try {valueArray[LaunchAction.DO_NOTHING.ordinal()] = 3;}catch (NoSuchFieldError e) { }
        	try {valueArray[LaunchAction.LAUNCH_APP.ordinal()] = 2;}catch (NoSuchFieldError e) { }
        	try {valueArray[LaunchAction.LAUNCH_IRADAR.ordinal()] = 1;}catch (NoSuchFieldError e) { }
            resultOrdinals = valueArray;
        }
        return valueArray;
    }

    /**
     * Shared by the Bluetooth, Wi-Fi and speakerphone settings: TURN_ON to 2, TURN_OFF to 3,
     * LEAVE_ALONE to 1. Only 2 and 3 change anything.
     */
    static int[] buildSpeakerMap() {
        int[] valueArray = speakerOrdinals;
        if (valueArray == null) {
        	valueArray = new int[ToggleAction.values().length];
            try { valueArray[ToggleAction.LEAVE_ALONE.ordinal()] = 1; } catch (NoSuchFieldError e) { }
            try { valueArray[ToggleAction.TURN_OFF.ordinal()] = 3; } catch (NoSuchFieldError e) { }
            try { valueArray[ToggleAction.TURN_ON.ordinal()] = 2; } catch (NoSuchFieldError e) { }
            speakerOrdinals = valueArray;
        }
        return valueArray;
    }

    /**
     * HomeAction lookup: EXIT_HOME to 2 sends the device to the home screen, and DO_NOTHING to 1
     * is ignored.
     */
    static int[] buildExitMap() {
        int[] valueArray = exitOrdinals;
        if (valueArray == null) {
        	valueArray = new int[HomeAction.values().length];
            try { valueArray[HomeAction.DO_NOTHING.ordinal()] = 1; } catch (NoSuchFieldError e) { }
            try { valueArray[HomeAction.EXIT_HOME.ordinal()] = 2; } catch (NoSuchFieldError e) { }
            exitOrdinals = valueArray;
        }
        return valueArray;
    }
    
    /**
     * SimpleAction lookup: LAUNCH_APP to 1 starts the configured package, and DO_NOTHING to 2 is
     * ignored.
     */
    static int[] buildLaunchMap() {
        int[] impled = launchOrdinals;
        if (impled == null) {
        	impled = new int[SimpleAction.values().length];
            try { impled[SimpleAction.DO_NOTHING.ordinal()] = 2; } catch (NoSuchFieldError e) { }
            try { impled[SimpleAction.LAUNCH_APP.ordinal()] = 1; } catch (NoSuchFieldError e) { }
            launchOrdinals = impled;
        }
        return impled;
    }

    // Applies the configured disconnect actions
    static void handleDisconnect(ActionHandler handler) {
        // Tracking stops first so nothing more is collected after disconnect. Logging below still
        // records one last location.
        handler.locationTracker.stop();
        // The actions run in a fixed order: home screen, first and second launch, then the
        // Bluetooth, Wi-Fi and speakerphone toggles, with the status message last.
        switch (buildExitMap()[handler.settings.getHomeAction().ordinal()]) {
            case 2:
                AppUtils.goHome(handler.host.getContext());
                break;
            default:
                break;
        }
        switch (buildLaunchMap()[handler.settings.getFirstSimpleAction().ordinal()]) {
            case 1:
                AppUtils.launchPackage(handler.host.getContext(), handler.settings.getFirstAppName());
                break;
            default:
                break;
        }
        switch (buildLaunchMap()[handler.settings.getSecondSimpleAction().ordinal()]) {
            case 1:
                AppUtils.launchPackage(handler.host.getContext(), handler.settings.getSecondAppName());
                break;
            default:
                break;
        }
        switch (buildSpeakerMap()[handler.settings.getScreenToggle().ordinal()]) {
            case 2:
                handler.host.getContext();
                BluetoothControl.enableBluetooth();
                break;
            case 3:
                handler.host.getContext();
                BluetoothControl.disableBluetooth();
                break;
            default:
                break;
        }
        switch (buildSpeakerMap()[handler.settings.getAudioToggle().ordinal()]) {
            case 2:
                WifiControl.enableWifi(handler.host.getContext());
                break;
            case 3:
                WifiControl.disableWifi(handler.host.getContext());
                break;
            default:
                break;
        }
        switch (buildSpeakerMap()[handler.settings.getLockToggle().ordinal()]) {
            case 2:
                SpeakerphoneToggle.turnOn(handler.host.getContext());
                break;
            case 3:
                SpeakerphoneToggle.turnOff(handler.host.getContext());
                break;
            default:
                break;
        }
        // Records the position at disconnect only when logging is enabled.
        if (handler.settings.isLoggingEnabled()) {
            handler.locationTracker.save(handler.host.getContext());
        }
        handler.feedback.showConnectToast(handler.host.getContext(), handler.host.getContext().getString(R.string.FEEDBACK_DISCONNECTING));
    }

    /**
     * Maps ConnectionType to the ANSWER sub-switch: BT to 1, SP (speaker) to 2, HS (handset) to 3.
     * Any other constant stays 0 and ANSWER does nothing.
     */
    private static int[] buildConnectionMap() {
        int[] valueArray = connectionOrdinals;
        if (valueArray == null) {
        	valueArray = new int[ConnectionType.values().length];
        	try { valueArray[ConnectionType.BT.ordinal()] = 1; } catch (NoSuchFieldError e) { }
            try { valueArray[ConnectionType.HS.ordinal()] = 3; } catch (NoSuchFieldError e) { }
            try { valueArray[ConnectionType.SP.ordinal()] = 2; } catch (NoSuchFieldError e) { }
            connectionOrdinals = valueArray;
        }
        return valueArray;
    }

    /**
     * Builds the ButtonAction lookup on first use and caches it in a static field. Each entry is
     * set in its own try block, so a constant that no longer exists leaves only that slot at 0
     * (the default case) and the rest of the table is still filled.
     */
    private static int[] buildActionMap() {
        int[] valueArray = actionOrdinals;
        if (valueArray == null) {
        	valueArray = new int[ButtonAction.values().length];
            try { valueArray[ButtonAction.ANSWER.ordinal()] = 9; } catch (NoSuchFieldError e) { }
            try { valueArray[ButtonAction.CALL.ordinal()] = 7; } catch (NoSuchFieldError e) { }
            try { valueArray[ButtonAction.DO_NOTHING.ordinal()] = 10; } catch (NoSuchFieldError e) { }
            try {valueArray[ButtonAction.LAUNCH_APP_LOOP.ordinal()] = 3; } catch (NoSuchFieldError e) { }
            try { valueArray[ButtonAction.LAUNCH_IRADAR.ordinal()] = 1; } catch (NoSuchFieldError e) { }
            try { valueArray[ButtonAction.LAUNCH_OTHER_APP.ordinal()] = 2; } catch (NoSuchFieldError e) { }
            try { valueArray[ButtonAction.NAVIGATE.ordinal()] = 8; } catch (NoSuchFieldError e) { }
            try { valueArray[ButtonAction.OPEN_SETTINGS.ordinal()] = 6; } catch (NoSuchFieldError e) { }
            try { valueArray[ButtonAction.PLAY_PAUSE_AUDIO.ordinal()] = 5; } catch (NoSuchFieldError e) { }
            try {valueArray[ButtonAction.REPORT_POLICE.ordinal()] = 4; } catch (NoSuchFieldError e) { }
            actionOrdinals = valueArray;
        }
        return valueArray;
    }

    /**
     * The four button entry points differ only in which settings group they pass. All of them
     * share the same app-loop package list and loopIndex.
     */
    static void performLoopButtonAction(ActionHandler handler) {
        handler.performFeedbackAction(handler.settings.isActive(), handler.settings.getLoopAction(), handler.settings.getConnectionType(), handler.settings.getLoopPackage(), handler.settings.getLoopExtra(), handler.settings.getLoopConfig(), handler.settings.getAppWhitelist());
    }

    static void performPoliceButtonAction(ActionHandler handler) {
        handler.performFeedbackAction(handler.settings.isActive(), handler.settings.getPoliceAction(), handler.settings.getPoliceConnection(), handler.settings.getPolicePackage(), handler.settings.getPoliceExtra(), handler.settings.getPoliceConfig(), handler.settings.getAppWhitelist());
    }

    static void performSettingsButtonAction(ActionHandler handler) {
        handler.performFeedbackAction(handler.settings.isActive(), handler.settings.getSettingsAction(), handler.settings.getSettingsConnection(), handler.settings.getSettingsPackage(), handler.settings.getSettingsExtra(), handler.settings.getSettingsConfig(), handler.settings.getAppWhitelist());
    }

    static void performOtherButtonAction(ActionHandler handler) {
        handler.performFeedbackAction(handler.settings.isActive(), handler.settings.getOtherAction(), handler.settings.getOtherConnection(), handler.settings.getOtherPackage(), handler.settings.getOtherExtra(), handler.settings.getOtherConfig(), handler.settings.getAppWhitelist());
    }

    static void markStopped(ActionHandler handler) {
        handler.running = false;
    }

    static void setConnecting(ActionHandler handler) {
        handler.connecting = true;
    }

    // Applies the configured connect actions
    static void handleConnect(ActionHandler handler) {
        // Tracking is re-evaluated first, so the live police report has a location source once
        // connected.
        handler.updateTracking();
        // Two launch slots run in sequence, so the second app opens after, and may cover, the
        // first.
        switch (buildResultMap()[handler.settings.getPrimaryLaunch().ordinal()]) {
            case 1:
                AppUtils.launchRadar(handler.host.getContext());
                break;
            case 2:
                AppUtils.launchPackage(handler.host.getContext(), handler.settings.getSelectedApp());
                break;
            default:
                break;
        }
        switch (buildResultMap()[handler.settings.getSecondaryLaunch().ordinal()]) {
            case 1:
                AppUtils.launchRadar(handler.host.getContext());
                break;
            case 2:
                AppUtils.launchPackage(handler.host.getContext(), handler.settings.getBackupApp());
                break;
            default:
                break;
        }
        switch (buildSpeakerMap()[handler.settings.getPrimaryToggle().ordinal()]) {
            case 2:
                handler.host.getContext();
                BluetoothControl.enableBluetooth();
                break;
            case 3:
                handler.host.getContext();
                BluetoothControl.disableBluetooth();
                break;
            default:
                break;
        }
        switch (buildSpeakerMap()[handler.settings.getSecondaryToggle().ordinal()]) {
            case 2:
                WifiControl.enableWifi(handler.host.getContext());
                break;
            case 3:
                WifiControl.disableWifi(handler.host.getContext());
                break;
            default:
                break;
        }
        switch (buildSpeakerMap()[handler.settings.getTertiaryToggle().ordinal()]) {
            case 2:
                SpeakerphoneToggle.turnOn(handler.host.getContext());
                break;
            case 3:
                SpeakerphoneToggle.turnOff(handler.host.getContext());
                break;
            default:
                break;
        }
        handler.feedback.showConnectToast(handler.host.getContext(), handler.host.getContext().getString(R.string.FEEDBACK_CONNECTING));
    }

    /**
     * running is set before the listener is registered, so events that arrive right away see the
     * handler as running.
     */
    public final void start(){
        running = true;

        host.getDispatcher().addHandler(stateListener);

        sensorService.enable();

        alertService.start();

        proximityService.start();

        voiceService.start();
    }

    /**
     * Undoes start in the same order. It also cancels any pending delayed task and stops location
     * tracking. It does not clear running; markStopped does that.
     */
    public final void stop(){
        host.getDispatcher().removeHandler(stateListener);

        sensorService.disable();

        alertService.stop();

        proximityService.stop();

        voiceService.stop();

        serviceListener.cancel();

        locationTracker.stop();
    }

}
