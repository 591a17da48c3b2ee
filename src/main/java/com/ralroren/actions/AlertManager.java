package com.ralroren.actions;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralroren.AppUtils;
import com.ralroren.util.DelayedTask;

/**
 * 
 * AlertManager provides feedback to the user. It handles:
 * 
 * - System notifications shown in the Android status bar.
 * 
 * - Toast messages.
 * 
 * - Vibration patterns.
 * 
 * - Warning tones.
 * 
 */

public final class AlertManager {

	// Members for timed haptics
	
	private static final long[] editEnterPattern 	= {100, 300};
	/**
	 * Each pattern is played once: a wait, then a pulse.
	 */
	private static final long[] editLeavePattern 	= {100, 300};
	private static final long[] dragBeginPattern 	= {100, 50};
	private static final long[] dropPattern 	  	= {100, 50};
	private static final long[] removePattern 		= {100, 50};
	
	/**
	 * Shared by all instances and replaced whenever a notification is built.
	 */
	private static Resources resources;
	
	private DelayedTask 	toastTimer;
	/**
	 * One toast is reused for every message, so a new message replaces the pending one.
	 */
	Toast					toast;
	
	
	public AlertManager(Context context) {
		this.toastTimer = new ToastShowTask(this);
		this.toast = new Toast(context);
	}
	
	/**
	 * 
	 * @return - Returns the notification id for the given state: 0x12345 plus the state's ordinal.
	 * 
	 */
	
	public static int getNotificationId(ServiceState state) {
		// Each state gets its own id; for example, ordinal 2 gives 0x12347.
		return 0x12345 + state.ordinal();
	}
	
	/**	
	 * Factory method for the status bar notifications that report the service state.
	 * 
	 * @param context - An application Context used to access system resources.
	 * @param state - The type of notification to be created.
	 * 
	 * @return - returns a freshly instantiated Notification configured with the
	 *           appropriate sound, vibration pattern and text.
	 * 
	 */

	public static Notification createNotification(Context context, ServiceState state) {
		
		// Stays null for a state with no case, and notifyServiceState would then post null.
		Notification notification = null;
		Intent mainIntent;
		PendingIntent contentIntent;
        
		switch(state) {
		
		case SERVICE_STARTED:
		    
            resources = context.getResources();
	
            notification = new Notification(com.ralroren.joyride.R.drawable.joyride_2, resources.getText(com.ralroren.joyride.R.string.NOTIFICATION_CONNECT),
	        	    	                      System.currentTimeMillis());

			notification.vibrate = new long[] {100, 100, 200, 300};
            notification.defaults = Notification.DEFAULT_ALL;
            
            mainIntent = AppUtils.getLaunchIntent(context, context.getPackageName());
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            // Request code 0 and flags 0 are used in every case, so the states share one
            // PendingIntent.
            contentIntent = PendingIntent.getActivity(
            		context, 0, mainIntent, 0);
            
            notification.setLatestEventInfo(context, resources.getText(com.ralroren.joyride.R.string.CONTENT_TITLE), 
            								resources.getText(com.ralroren.joyride.R.string.CONTENT_TEXT_CONNECT), contentIntent);
            
            break;
			
		case SERVICE_STOPPED:
			
            resources = context.getResources();
			
			// This notification is given the fixed time value 3000, not the current time.
			notification = new Notification(com.ralroren.joyride.R.drawable.joyride_2, 
											resources.getText(com.ralroren.joyride.R.string.NOTIFICATION_DISCONNECT), 
											3000);
			
			notification.vibrate = new long[] {100, 100, 200, 300};
			notification.defaults = Notification.DEFAULT_ALL;
			// Only the stopped notification is dismissed when the user taps it.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			
            mainIntent = AppUtils.getLaunchIntent(context, context.getPackageName());
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            contentIntent = PendingIntent.getActivity(
            		context, 0, mainIntent, 0);
            
            notification.setLatestEventInfo(context, 
            								resources.getText(com.ralroren.joyride.R.string.CONTENT_TITLE), 
											resources.getText(com.ralroren.joyride.R.string.CONTENT_TEXT_DISCONNECT), 
											contentIntent);
			
			break;
			
		case SERVICE_DCP_ENTER:

            resources = context.getResources();
            
            notification = new Notification(com.ralroren.joyride.R.drawable.joyride_2, resources.getText(com.ralroren.joyride.R.string.NOTIFICATION_DCP_ENTER),
                                          System.currentTimeMillis());

            notification.vibrate = new long[] {100, 100, 200, 300};
            notification.defaults = Notification.DEFAULT_ALL;
            
            mainIntent = AppUtils.getLaunchIntent(context, context.getPackageName());
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            contentIntent = PendingIntent.getActivity(
                    context, 0, mainIntent, 0);
            
            notification.setLatestEventInfo(context, resources.getText(com.ralroren.joyride.R.string.CONTENT_TITLE), 
                                            resources.getText(com.ralroren.joyride.R.string.CONTENT_TEXT_DCP_ENTER), contentIntent);
			
			break;
			
		case SERVICE_DCP_LEAVE:
            
            resources = context.getResources();
    
            // Leaving DCP reuses the connect texts of the started state.
            notification = new Notification(com.ralroren.joyride.R.drawable.joyride_2, resources.getText(com.ralroren.joyride.R.string.NOTIFICATION_CONNECT),
                                          System.currentTimeMillis());

            notification.vibrate = new long[] {100, 100, 200, 300};
            notification.defaults = Notification.DEFAULT_ALL;
            
            mainIntent = AppUtils.getLaunchIntent(context, context.getPackageName());
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            contentIntent = PendingIntent.getActivity(
                    context, 0, mainIntent, 0);
            
            notification.setLatestEventInfo(context, resources.getText(com.ralroren.joyride.R.string.CONTENT_TITLE), 
                                            resources.getText(com.ralroren.joyride.R.string.CONTENT_TEXT_CONNECT), contentIntent);
		    
			break;
		}
        
		return notification;
	}
	
	
    /**
     * Cancels all currently issued system notifications associated with this application.
     * 
     * @param context - An Application context used to access system resources.
     */
    
    public static void cancelNotifications(Context context) {
        
        NotificationManager notificationManager = 
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        notificationManager.cancelAll();
    }
	
	/**
	 * Vibrates with the pattern assigned to the given list action.
	 * 
	 * @param context - An application Context used to access system services.
	 * @param action - The list action that was performed.
	 */
	public static void vibrateForListEvent(Context context, ListAction action) {
		
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		
		switch(action) {

		case LIST_EDIT_ENTER:  
		case NEW_PARKING_LOCATION:
			
		    // Entering edit mode and a new parking location share one pattern.
		    vibrator.vibrate(editEnterPattern, -1);
		    break;
		    
		case LIST_EDIT_LEAVE: 
			
            vibrator.vibrate(editLeavePattern, -1);
            break;
            
		case LIST_DRAG_BEGIN:
		
            vibrator.vibrate(dragBeginPattern, -1);
            break;
            
		case LIST_DROP:
			
            vibrator.vibrate(dropPattern, -1);
            break;
            
		case LIST_REMOVE:

		    vibrator.vibrate(removePattern, -1);
            break;
		}
	}
	
	/**
	 * Plays a warning tone for the given type on the notification stream.
	 * 
	 * @param type - Refers to the type of warning to execute.
	 */
	public static void playTone(AlertType type) {

		// Initialize a programmatic beeper
		final ToneGenerator toneGenerator = new ToneGenerator(
				AudioManager.STREAM_NOTIFICATION, 100);

		// Select between built in tones
		switch (type) {

		case LOW_VOLTAGE:
			toneGenerator.startTone(ToneGenerator.TONE_PROP_NACK);
			break;

		case LONG_PRESS_READY:
			toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK);
			break;
		}
	}
	
	/**
	 * Cancels any running vibration.
	 * 
	 * @param context - An application Context reference used to access System services.
	 */
	public static void cancelVibration(Context context) {
	    
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
	}
	
	/**
	 * Replaces all of the app's notifications with the one for the given state.
	 */
	public static void notifyServiceState(Context context, ServiceState status) {

		Notification n;
        NotificationManager notificationManager;
        
		// Create new notification based on the type requested
		n = createNotification(context, status);

		// Get an instance of the notification manager		
		notificationManager = (NotificationManager) context.getSystemService(
		        Context.NOTIFICATION_SERVICE);
		
		// Cancelling first leaves exactly one service-state notification shown.
		notificationManager.cancelAll();
		notificationManager.notify(getNotificationId(status), n);
	}

    /**
     * Displays the specified message as a Toast with the connect layout,
     * shown after a short delay.
     * 
     * @param context - A reference to the current Application Context.
     * @param text - The message to display.
     */
    public final void showConnectToast(Context context, String text) {
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(com.ralroren.joyride.R.layout.connect, null);
        
        TextView textView = (TextView) layout.findViewById(com.ralroren.joyride.R.id.textView1);
        textView.setText(text);

        // Cancels any toast that is still waiting or showing before the shared toast is set up
        // again.
        this.toastTimer.cancel();
        this.toast.cancel();
        this.toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        this.toast.setDuration(Toast.LENGTH_SHORT);
        this.toast.setView(layout);

        // The toast shows after 500 ms; another call within that delay replaces it.
        this.toastTimer.scheduleAfter(500);
    }
    
    /**
     * Displays the specified message as a Toast with the alert layout,
     * shown after a short delay.
     * 
     * @param context - A reference to the current Application Context.
     * @param text - The message to display.
     */
    public final void showAlertToast(Context context, String text) {
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(com.ralroren.joyride.R.layout.alert, null);
        
        TextView textView = (TextView) layout.findViewById(com.ralroren.joyride.R.id.tvMessage);
        textView.setText(text);

        // Same handling as showConnectToast; only the layout and text view differ.
        this.toastTimer.cancel();
        this.toast.cancel();
        this.toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        this.toast.setDuration(Toast.LENGTH_SHORT);
        this.toast.setView(layout);

        this.toastTimer.scheduleAfter(500);
    }
}
