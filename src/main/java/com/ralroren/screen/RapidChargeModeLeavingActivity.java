/*
 * Shows a short alert while rapid-charge mode is left. onCreate displays the reconnecting message,
 * registers the service connection with the event listener and schedules the finish task after
 * 3000 ms. The first touch before then cancels that task and opens a dialog instead.
 */
package com.ralroren.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ralroren.AppUtils;
import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DelayedTask;
import com.ralroren.service.JoyrideServiceConnection;
import com.ralroren.joyride.R;

public class RapidChargeModeLeavingActivity extends Activity
{
	/**
	 * Set in onCreate and cleared by the first touch. Later touches skip the cancel-and-dialog
	 * step.
	 */
	private boolean pending;
	private TextView messageView;
	
	DelayedTask timer = new LeavingFinishListener( this );
    private CallbackHandler listener = new LeavingEventListener( this );
    JoyrideServiceConnection receiver = new JoyrideServiceConnection( listener );
       
	public static void launch( Context context )
	{
		AppUtils.startAction( context, "com.ralroren.joyride.RAPID_CHARGE_MODE_LEAVING_ACTIVITY" );
	}
	
	@Override
	public boolean dispatchTouchEvent( MotionEvent event )
	{
		// The event still goes to super, so the dialog and views handle the touch as usual.
		if ( pending)
		{
			timer.cancel();
			new LeavingDialogListener( this, this ).show();
			pending = false;
		}
		return super.dispatchTouchEvent( event );
	}
	
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        
        setContentView(R.layout.alert);
        
        messageView = (TextView) findViewById( R.id.tvMessage );
        messageView.setText( R.string.RAPID_CHANGE_ACTIVITY_RECONNECTING );
        pending = true;
		
		receiver.register( this );
		// The delay is 3000 ms here, compared with 5000 ms on the entering screen. A touch inside
		// this window replaces the timer with the dialog.
		timer.scheduleAfter( 3000L );
    }
    
    @Override 
    public void onDestroy()
    {
    	super.onDestroy();
    	receiver.unregister( this );
    }
    
}
