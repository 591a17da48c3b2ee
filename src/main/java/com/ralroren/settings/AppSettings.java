/*
 * Keeps every user setting of the app in one serializable object, which ObjectStorage stores whole
 * and reads back. Callers get the object from load, which either builds and stores defaults or
 * reads the stored copy. On a read it resets each launch, simple and button action whose target
 * app is no longer installed, prunes the whitelist and writes the result back. The setters change
 * only the object in memory, so changes last only after save writes it. The instance id is
 * computed once, when defaults are built, and afterwards only travels with the stored object.
 */
package com.ralroren.settings;

import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;

import com.ralroren.AppUtils;
import com.ralroren.contact.PhoneNumber;
import com.ralroren.contact.PostalAddress;
import com.ralroren.joyride.R;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Settings object persisted whole by Java serialization to the private file "JoyrideSettings";
 * reordering or renaming enum constants or fields changes what old files deserialize into. So the
 * fields keep their stored names, and the accessors say what each one holds.
 */
public final class AppSettings implements Serializable {

	// LED colour, low-voltage warning and LED brightness
	private int color;
	private boolean enabled;
	
	/**
	 * Holds the LED brightness despite its name; the constructor sets 250 and no code here checks
	 * a range.
	 */
	private int delayMs;
	
	public final boolean isVoltageWarningEnabled() { return enabled; }
	public final void setVoltageWarningEnabled(final boolean voltageWarningEnabled) { this.enabled = voltageWarningEnabled; }
	
	public final int getColor() { return color; }
	public final void setColor(final int color) { this.color = color; }
	
	public final int getBrightness() { return delayMs; }
	public final void setBrightness(final int brightness) { this.delayMs = brightness; }
	
	// condition when to disable app
	private DisableDelay disableDelay;
	
	public final DisableDelay getDisableDelay() { return disableDelay; }
	public final void setDisableDelay(DisableDelay duration) { this.disableDelay = duration; }
	
	// package whitelist, pruned of uninstalled apps on load
	private ArrayList<String> appWhitelist;
	
	/**
	 * Returns the stored list itself, so a caller that adds or removes packages changes these
	 * settings directly; the change reaches the file only through save.
	 */
	public final ArrayList<String> getAppWhitelist() { return appWhitelist; }
	
	// loop button configuration
	private ButtonAction loopAction;
	/**
	 * Each of the four buttons has its own connection, config and extra fields, all starting as BT
	 * and empty objects; load never resets these, only the action and package fields.
	 */
	private ConnectionType connectionType;
	/**
	 * Treated as a package name by load only while the action is LAUNCH_OTHER_APP; otherwise it
	 * holds the string resource named after the action, as the constructor and load's reset set
	 * it.
	 */
	private String loopPackage;
	private PhoneNumber loopConfig;
	private PostalAddress loopExtra;

	public final ButtonAction getLoopAction() { return loopAction; }
	public final ConnectionType getConnectionType() { return connectionType; }
	public final String getLoopPackage() { return loopPackage; }
	public final PhoneNumber getLoopConfig() { return loopConfig; }
	public final PostalAddress getLoopExtra() { return loopExtra; }
	
	public final void setLoopAction(final ButtonAction action) { this.loopAction = action; }
	public final void setConnectionType(final ConnectionType connectionType) { this.connectionType = connectionType; }
	public final void setLoopPackage(final String loopPackage) { this.loopPackage = loopPackage; }
	public final void setLoopConfig(final PhoneNumber config) { this.loopConfig = config; }
	public final void setLoopExtra(final PostalAddress extra) { this.loopExtra = extra; }
	
	// police button configuration
	private ButtonAction policeAction;
	private ConnectionType policeConnection;
	private String policePackage;
	private PhoneNumber policeConfig;
	private PostalAddress policeExtra;
	
	public final ButtonAction getPoliceAction() { return policeAction; }
	public final ConnectionType getPoliceConnection() { return policeConnection; }
	public final String getPolicePackage() { return policePackage; }
	public final PhoneNumber getPoliceConfig() { return policeConfig; }
	public final PostalAddress getPoliceExtra() { return policeExtra; }
	
	public final void setPoliceAction(final ButtonAction action) { this.policeAction = action; }
	public final void setPoliceConnection(final ConnectionType connectionType) { this.policeConnection = connectionType; }
	public final void setPolicePackage(final String policePackage) { this.policePackage = policePackage; }
	public final void setPoliceConfig(final PhoneNumber config) { this.policeConfig = config; }
	public final void setPoliceExtra(final PostalAddress extra) { this.policeExtra = extra; }
	
	// settings button configuration
	private ButtonAction settingsAction;
	private ConnectionType settingsConnection;
	private String settingsPackage;
	private PhoneNumber settingsConfig;
	private PostalAddress settingsExtra;

	public final ButtonAction getSettingsAction() { return settingsAction; }
	public final ConnectionType getSettingsConnection() { return settingsConnection; }
	public final String getSettingsPackage() { return settingsPackage; }
	public final PhoneNumber getSettingsConfig() { return settingsConfig; }
	public final PostalAddress getSettingsExtra() { return settingsExtra; }
	
	public final void setSettingsAction(final ButtonAction action) { this.settingsAction = action; }
	public final void setSettingsConnection(final ConnectionType connectionType) { this.settingsConnection = connectionType; }
	public final void setSettingsPackage(final String settingsPackage) { this.settingsPackage = settingsPackage; }
	public final void setSettingsConfig(final PhoneNumber config) { this.settingsConfig = config; }
	public final void setSettingsExtra(final PostalAddress extra) { this.settingsExtra = extra; }
	
	// optional button configuration
	private ButtonAction otherAction;
	private ConnectionType otherConnection;
	private String otherPackage;
	private PhoneNumber otherConfig;
	private PostalAddress otherExtra;
	
	public final ButtonAction getOtherAction() { return otherAction; }
	public final ConnectionType getOtherConnection() { return otherConnection; }
	public final String getOtherPackage() { return otherPackage; }
	public final PhoneNumber getOtherConfig() { return otherConfig; }
	public final PostalAddress getOtherExtra() { return otherExtra; }
	
	public final void setOtherAction(final ButtonAction action) { this.otherAction = action; }
	public final void setOtherConnection(final ConnectionType connectionType) { this.otherConnection = connectionType; }
	public final void setOtherPackage(final String otherPackage) { this.otherPackage = otherPackage; }
	public final void setOtherConfig(final PhoneNumber config) { this.otherConfig = config; }
	public final void setOtherExtra(final PostalAddress extra) { this.otherExtra = extra; }
	
	// whether each button action shows a message
	private boolean active;
	
	public final boolean isFeedbackEnabled() {return active;}
	public final void setFeedbackEnabled(final boolean feedbackEnabled) { this.active = feedbackEnabled; }
	
	// launch action configuration
	private LaunchAction primaryLaunch;
	private LaunchAction secondaryLaunch;
	/**
	 * selectedApp and backupApp are the packages load checks when the matching launch slot is
	 * LAUNCH_APP; after a reset they hold the SELECT_APPLICATION string instead.
	 */
	private String selectedApp;
	private String backupApp;
	
	public final String getSecondaryApp() { return backupApp; }
	public final void setSecondaryApp(String secondaryApp) { this.backupApp = secondaryApp; }
	
	public final String getPrimaryApp() { return selectedApp; }
	public final void setPrimaryApp(String primaryApp) { this.selectedApp = primaryApp; }
	
	public final LaunchAction getPrimaryLaunch() { return primaryLaunch; }
	public final void setPrimaryLaunch(LaunchAction primaryLaunch) { this.primaryLaunch = primaryLaunch; }
	
	public final LaunchAction getSecondaryLaunch() { return secondaryLaunch; }
	public final void setSecondaryLaunch(LaunchAction secondaryLaunch) { this.secondaryLaunch = secondaryLaunch; }
	
	// Bluetooth, Wi-Fi and speakerphone on connect
	private ToggleAction primaryToggle;
	private ToggleAction secondaryToggle;
	private ToggleAction tertiaryToggle;
	
	public final ToggleAction getBluetoothOnConnect() { return primaryToggle; }
	public final void setBluetoothOnConnect(ToggleAction bluetoothOnConnect) { this.primaryToggle = bluetoothOnConnect; }
	
	public final ToggleAction getWifiOnConnect() { return secondaryToggle; }
	public final void setWifiOnConnect(ToggleAction wifiOnConnect) { this.secondaryToggle = wifiOnConnect; }
	public final ToggleAction getSpeakerOnConnect() { return tertiaryToggle; }
	
	// auto-reply to calls and to texts
	private boolean hapticEnabled;
	private boolean alertEnabled;
	
	public final boolean isTextReplyEnabled() { return alertEnabled; }
	public final void setTextReplyEnabled(boolean textReplyEnabled) { this.alertEnabled = textReplyEnabled; }
	
	public final boolean isCallReplyEnabled() { return hapticEnabled; }
	public final void setCallReplyEnabled(boolean callReplyEnabled) { this.hapticEnabled = callReplyEnabled; }
	
	// auto-reply text in use, and the custom text typed last
	private String autoTextOn; 
	private String autoTextOff;
	
	public final String getAutoText() { return autoTextOn; }
	public final void setAutoText(String autoText) { this.autoTextOn = autoText; }
	
	public final String getCustomAutoText() { return autoTextOff; }
	public final void setCustomAutoText(String customAutoText) { this.autoTextOff = customAutoText; }
	
	// row of the chosen auto-reply text, and whether the screen is kept awake
	private int repeatCount;
	private boolean repeatEnabled;
	
	public final int getAutoTextChoice() { return repeatCount; }
	public final void setAutoTextChoice(int autoTextChoice) { this.repeatCount = autoTextChoice; }
	
	public final boolean isKeepAwake() { return repeatEnabled; }
	public final void setKeepAwake(boolean keepAwake) { this.repeatEnabled = keepAwake; }
	
	private boolean autoStart;
	
	// app names
	private String firstAppName;
	/**
	 * load passes these names to the installed-package check for the simple actions, so each must
	 * hold a package name whenever its action is LAUNCH_APP.
	 */
	private String secondAppName;
	
	public final String getFirstAppName() { return firstAppName; }
	public final void setFirstAppName(String firstAppName) { this.firstAppName = firstAppName; }
	
	public final String getSecondAppName() { return secondAppName; }
	public final void setSecondAppName(String secondAppName) { this.secondAppName = secondAppName; }
	
	// simple action
	private SimpleAction firstSimpleAction;
	private SimpleAction secondSimpleAction;
	
	public final SimpleAction getFirstSimpleAction() { return firstSimpleAction; }
	
	public final SimpleAction getSecondSimpleAction() { return secondSimpleAction; }
	public final void setFirstSimpleAction(SimpleAction first) { this.firstSimpleAction = first; }
	
	public final void setSecondSimpleAction(SimpleAction second) { this.secondSimpleAction = second; }
	
	// home action
	private HomeAction homeAction;
	
	public final HomeAction getHomeAction() { return homeAction; }
	public final void setHomeAction(HomeAction homeAction) { this.homeAction = homeAction; }
	
	// Wi-Fi on disconnect
	private ToggleAction audioToggle;
	
	public final ToggleAction getWifiOnDisconnect() { return audioToggle; }
	public final void setWifiOnDisconnect(ToggleAction wifiOnDisconnect) { this.audioToggle = wifiOnDisconnect; }
	
	// Bluetooth on disconnect
	private ToggleAction screenToggle;
	
	public final ToggleAction getBluetoothOnDisconnect() { return screenToggle; }
	public final void setBluetoothOnDisconnect(ToggleAction bluetoothOnDisconnect) { this.screenToggle = bluetoothOnDisconnect; }
	
	// speakerphone on disconnect
	private ToggleAction lockToggle;
	
	public final ToggleAction getSpeakerOnDisconnect() { return lockToggle; }
	
	// car finder snapshot: the parking spot is saved on disconnect
	private boolean loggingEnabled;
	
	public final boolean isSnapshotEnabled() { return loggingEnabled; }
	public final void setSnapshotEnabled(final boolean snapshotEnabled) { this.loggingEnabled = snapshotEnabled; }
	
	// boolean for setting up help views
	private boolean showHints;
	
	/**
	 * Only clears the flag; the one place that sets it true is the constructor, which runs only
	 * when load finds no readable stored settings.
	 */
	public final void dismissHints() { showHints = false; }
	public final boolean isShowHints() { return showHints; }

	private boolean showReviewPrompt;

	public final boolean isShowReviewPrompt() { return showReviewPrompt; }
	/**
	 * Like dismissHints, this is one-way until fresh defaults are created.
	 */
	public final void dismissReviewPrompt() { showReviewPrompt = false; }

	private boolean showRate;
	
	// unique id for this installation
	private String instanceId;

	// distance unit
	private DistanceUnit distanceUnit;
	
	/**
	 * Has no setter and is computed only in the constructor, so it stays fixed for as long as the
	 * stored file can be read.
	 */
	public final String getInstanceId() { return instanceId; }
	
	// buffer size
	private int bufferSize;
	
	public final int getBufferSize() { return bufferSize; }
	public final void setBufferSize(final int bufferSize) { this.bufferSize = bufferSize; }
	
	// first run flag
	private boolean firstRun;
	
	/**
	 * Stays true until clearFirstRun is followed by save; it comes back only when load has to
	 * build fresh defaults.
	 */
	public final boolean isFirstRun() { return firstRun; }
	public final void clearFirstRun() { firstRun = false; }
	
	// polling interval
	private TimeoutDuration pollingInterval;
	
	public final TimeoutDuration getPollingInterval() { return pollingInterval; }
	public final void setPollingInterval(final TimeoutDuration pollingInterval) { this.pollingInterval = pollingInterval; }
	
	// initialize app data point defaults
	private AppSettings(final Context context) {

		// color, warning and brightness defaults
		color = Color.argb(255, 0x00, 0xFF, 0x00);
		// The constructor runs only from load when nothing stored could be read; the colour set
		// above, argb(255, 0, 255, 0), is opaque green.
		enabled = false;
		delayMs = 250;
		
		// condition to disable app
		disableDelay = DisableDelay.NEVER_DISABLE;
		
		// Starts empty and is filled below only with packages found installed right now.
		appWhitelist = new ArrayList<String>();
		
		// initialize loop button values
		loopAction = ButtonAction.LAUNCH_APP_LOOP;
		connectionType = ConnectionType.BT;
		// Package fields start as the resource string named after their action, not as a package
		// name, since load treats them as packages only for LAUNCH_OTHER_APP.
		loopPackage = new String(context.getString(R.string.LAUNCH_APP_LOOP));
		loopConfig = new PhoneNumber();
		loopExtra = new PostalAddress();
		
		// initialize police button defaults
		policeAction = ButtonAction.REPORT_POLICE;
		policeConnection = ConnectionType.BT;
		policePackage = new String(context.getString(R.string.REPORT_POLICE));
		policeConfig = new PhoneNumber();
		policeExtra = new PostalAddress();
		
		// initialize settings button defaults
		settingsAction = ButtonAction.OPEN_SETTINGS;
		settingsConnection = ConnectionType.BT;
		settingsPackage = new String(context.getString(R.string.OPEN_SETTINGS));
		settingsConfig = new PhoneNumber();
		settingsExtra = new PostalAddress();
		
		// initialize optional button defaults
		otherAction = ButtonAction.LAUNCH_OTHER_APP;
		otherConnection = ConnectionType.BT;
		// The optional button is the only one whose default is LAUNCH_OTHER_APP with a real
		// package; if that package is missing, the next load turns it into DO_NOTHING.
		otherPackage = new String("com.google.android.voicesearch");
		otherConfig = new PhoneNumber();
		otherExtra = new PostalAddress();
		
		// every button action shows a message by default
		active = true;
		
		// launch action defaults
		selectedApp = new String(context.getString(R.string.SELECT_APPLICATION));
		backupApp = new String(context.getString(R.string.SELECT_APPLICATION));
		primaryLaunch = LaunchAction.DO_NOTHING;
		secondaryLaunch = LaunchAction.DO_NOTHING;
		
		// toggle action defaults
		primaryToggle = ToggleAction.LEAVE_ALONE;
		secondaryToggle = ToggleAction.LEAVE_ALONE;
		tertiaryToggle = ToggleAction.LEAVE_ALONE;
				
		// auto-reply defaults
		hapticEnabled = true;
		alertEnabled = true;
		
		// auto text defaults
		autoTextOn = new String(context.getString(R.string.AUTO_TEXT_DEFAULT1) + "...");
		// Both auto-reply texts start equal: the first default text resource followed by "...".
		autoTextOff = new String(context.getString(R.string.AUTO_TEXT_DEFAULT1) + "...");
		
		// auto-reply choice and keep-awake defaults
		repeatCount = 0;
		repeatEnabled = true;
		
		autoStart = true;
		
		firstAppName = new String(context.getString(R.string.SELECT_APPLICATION));
		secondAppName = new String(context.getString(R.string.SELECT_APPLICATION));
		
		// simple actions
		firstSimpleAction = SimpleAction.DO_NOTHING;
		secondSimpleAction = SimpleAction.DO_NOTHING;
		
		// home action
		homeAction = HomeAction.DO_NOTHING;
		
		// Disconnect toggles for Wi-Fi, Bluetooth and speakerphone start as LEAVE_ALONE, matching
		// the connect toggles.
		audioToggle = ToggleAction.LEAVE_ALONE;
		screenToggle = ToggleAction.LEAVE_ALONE;
		lockToggle = ToggleAction.LEAVE_ALONE;
		
		// car finder snapshot off by default
		loggingEnabled = false;
		
		// show all help text views by default
		showHints = true;

		showReviewPrompt = true;

		showRate = true;
		
		// add installed apps to whitelist
		if (AppUtils.isPackageInstalled(context, "com.google.android.music")) {
			// Adding only installed packages matches what removeUninstalledApps keeps on later
			// loads.
			appWhitelist.add("com.google.android.music");
		}
		
		if (AppUtils.isPackageInstalled(context, "com.google.android.apps.maps")) {
			appWhitelist.add("com.google.android.apps.maps");
		}
		
		if (AppUtils.isPackageInstalled(context, "com.android.contacts")) {
			appWhitelist.add("com.android.contacts");
		}
		
		// generate unique app identifier
		String id = Settings.Secure.getString(context.getContentResolver(), 
				Settings.Secure.ANDROID_ID);
		
		// Builds the hash input as ANDROID_ID, then its reverse, then a random UUID; for an id
		// "ab12" this gives "ab1221ba" followed by the 36 UUID characters.
		StringBuffer s = new StringBuffer(id);
		id += s.reverse().toString();
		
		id += UUID.randomUUID().toString();
		// Because of the random UUID the id differs each time defaults are built, even on the same
		// device; md5Hex turns it into 32 hex characters.
		instanceId = md5Hex(id);
		
		// distance unit default
		distanceUnit = DistanceUnit.METER;
		
		// buffer size default
		bufferSize = 0xFFFF;
		
		// first run check
		firstRun = true;
		
		// polling interval
		pollingInterval = TimeoutDuration.THIRTY_SECONDS;
	}
	
	/**
	 * ObjectStorage.read returns null when the file is missing or unreadable, and then defaults
	 * are built and written at once. Otherwise each app-dependent action is checked against
	 * installed packages and reset to its default when its target is gone, the whitelist is
	 * pruned, and the object is written back before it is returned.
	 */
	public static AppSettings load(final Context context) {

		boolean dirty = false;
		// The cast expects the file to hold an AppSettings written by load or save.
		AppSettings s = (AppSettings) ObjectStorage.read(context, "JoyrideSettings");
		
		if (s == null) {
			
			s = new AppSettings(context);
			
			ObjectStorage.write(context, "JoyrideSettings", s);
			
		} else {
			
			// LAUNCH_IRADAR is reset when the radar app is missing and LAUNCH_APP when selectedApp
			// is not installed; DO_NOTHING matches no case and stays. Each reset also restores the
			// SELECT_APPLICATION label.
			switch(s.primaryLaunch) {
			
			case LAUNCH_IRADAR:
				if (!AppUtils.isRadarInstalled(context)) {
					
					dirty |= true;
					s.primaryLaunch = LaunchAction.DO_NOTHING;
					s.selectedApp = new String(context.getString(R.string.SELECT_APPLICATION));
				}
				break;
			case LAUNCH_APP:
				if (!AppUtils.isPackageInstalled(context, s.selectedApp)) {
					
					dirty |= true;
					s.primaryLaunch = LaunchAction.DO_NOTHING;
					s.selectedApp = new String(context.getString(R.string.SELECT_APPLICATION));
				}
				break;
			}
			
			// The secondary slot gets the same check, with backupApp as its package.
			switch(s.secondaryLaunch) {
			
			case LAUNCH_IRADAR:
				if (!AppUtils.isRadarInstalled(context)) {
					
					dirty |= true;
					s.secondaryLaunch = LaunchAction.DO_NOTHING;
					s.backupApp = new String(context.getString(R.string.SELECT_APPLICATION));
				}
				break;
			case LAUNCH_APP:
				if (!AppUtils.isPackageInstalled(context, s.backupApp)) {
					
					dirty |= true;
					s.secondaryLaunch = LaunchAction.DO_NOTHING;
					s.backupApp = new String(context.getString(R.string.SELECT_APPLICATION));
				}
				break;
			}
			
			// Simple actions have only LAUNCH_APP to check, and the stored app name is passed as
			// the package name.
			switch(s.firstSimpleAction) {
			
			case LAUNCH_APP:
				if (!AppUtils.isPackageInstalled(context, s.firstAppName)) {
					
					dirty |= true;
					s.firstSimpleAction = SimpleAction.DO_NOTHING;
					s.firstAppName = new String(context.getString(R.string.SELECT_APPLICATION));
				}
				break;
			}
			
			switch(s.secondSimpleAction) {
			
			case LAUNCH_APP:
				if (!AppUtils.isPackageInstalled(context, s.secondAppName)) {
					
					dirty |= true;
					s.secondSimpleAction = SimpleAction.DO_NOTHING;
					s.secondAppName = new String(context.getString(R.string.SELECT_APPLICATION));
				}
				break;
			}
			
			// Removes whitelisted packages that are no longer installed.
			dirty |= removeUninstalledApps(context, s);
			
			// loop button
			switch(s.loopAction) {
			
			// The loop, police and settings buttons fall back to their own constructor defaults
			// when the radar app or the chosen package is missing; actions such as CALL or
			// NAVIGATE are never checked.
			case LAUNCH_IRADAR:
				if (!AppUtils.isRadarInstalled(context)) {
					
					s.loopAction = ButtonAction.LAUNCH_APP_LOOP;
					s.loopPackage = new String(context.getString(R.string.LAUNCH_APP_LOOP));
				}
				break;
			case LAUNCH_OTHER_APP:
				if (!AppUtils.isPackageInstalled(context, s.loopPackage)) {
					
					s.loopAction = ButtonAction.LAUNCH_APP_LOOP;
					s.loopPackage = new String(context.getString(R.string.LAUNCH_APP_LOOP));
				}
				break;
			}
			
			// police button
			switch(s.policeAction) {
			
			case LAUNCH_IRADAR:
				if (!AppUtils.isRadarInstalled(context)) {
					
					s.policeAction = ButtonAction.REPORT_POLICE;
					s.policePackage = new String(context.getString(R.string.REPORT_POLICE));
				}
				break;
			case LAUNCH_OTHER_APP:
				if (!AppUtils.isPackageInstalled(context, s.policePackage)) {
					
					s.policeAction = ButtonAction.REPORT_POLICE;
					s.policePackage = new String(context.getString(R.string.REPORT_POLICE));
				}
				break;
			}
			
			// settings button
			switch(s.settingsAction) {
			
			case LAUNCH_IRADAR:
				if (!AppUtils.isRadarInstalled(context)) {
					
					s.settingsAction = ButtonAction.OPEN_SETTINGS;
					s.settingsPackage = new String(context.getString(R.string.OPEN_SETTINGS));
				}
				break;
			case LAUNCH_OTHER_APP:
				if (!AppUtils.isPackageInstalled(context, s.settingsPackage)) {
					
					s.settingsAction = ButtonAction.OPEN_SETTINGS;
					s.settingsPackage = new String(context.getString(R.string.OPEN_SETTINGS));
				}
				break;
			}
			
			// optional button
			switch(s.otherAction) {
			
			// Unlike the other buttons, the optional button falls back to DO_NOTHING and the
			// DO_NOTHING string, not to its constructor default of LAUNCH_OTHER_APP with a
			// package.
			case LAUNCH_IRADAR:
				if (!AppUtils.isRadarInstalled(context)) {
					
					s.otherAction = ButtonAction.DO_NOTHING;
					s.otherPackage = new String(context.getString(R.string.DO_NOTHING));
				}
				break;
				
			case LAUNCH_OTHER_APP:
				if (!AppUtils.isPackageInstalled(context, s.otherPackage)) {
					
					s.otherAction = ButtonAction.DO_NOTHING;
					s.otherPackage = new String(context.getString(R.string.DO_NOTHING));
				}
				break;
			}
			
			// always persisted, also when nothing changed
			ObjectStorage.write(context, "JoyrideSettings", s);
		}
		
		return s;
	}
	
	/**
	 * Writes the whole object over the stored file; ObjectStorage.write only logs failures, so the
	 * caller cannot tell whether the save succeeded.
	 */
	public static void save(final Context context, final AppSettings s) {
		ObjectStorage.write(context, "JoyrideSettings", s);
	}
	
	/**
	 * Returns true when at least one package was removed, and false for an empty list or one whose
	 * packages are all installed. After each removal the scan starts again from index 0. With
	 * ["a", "b", "c"] and b missing, it checks a and b, removes b, then checks a and c again. The
	 * kept entries stay in order.
	 */
	private static boolean removeUninstalledApps(Context context, final AppSettings s) {
		
		boolean dirty = false;
		int size = s.appWhitelist.size();
		
		for (int i=0; i < size; i++) {
			
			if (!AppUtils.isPackageInstalled(context, s.appWhitelist.get(i))) {
				
				s.appWhitelist.remove(i);
				// Refreshes the bound so the loop never reads past the shortened list.
				size = s.appWhitelist.size();
				
				dirty |= true;
				// restart the scan at index 0 after the loop increment
				i = -1;
			}
		}
		
		return dirty;
	}

	/**
	 * Hashes the string's bytes in the platform default charset with MD5 and returns lowercase hex
	 * digits, two per byte. If MD5 is unavailable it prints the stack trace and returns an empty
	 * string.
	 */
	private static final String md5Hex (String s) {
	      
		MessageDigest digest;
		
		try {
			
			digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte[] messageDigest = digest.digest();

			// A capacity of 50 already covers the 32 characters of a 16-byte digest.
			StringBuffer sb = new StringBuffer(50);
			
			for (int i=0; i<messageDigest.length; i++) {
				
				// Masking with 0xFF turns a signed byte into 0 to 255, so byte -1 gives "ff"
				// rather than "ffffffff".
				String b = Integer.toHexString(0xFF & messageDigest[i]);
	            
	            // Pads single digits, so byte 10 gives "a" and becomes "0a", and every byte takes
	            // exactly two characters.
	            while (b.length() < 2) {
	            	b = "0" + b;
	            }
	            
	            sb.append(b);
			}
			
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return "";
	}
}
