/*
 * Shows a short alert while rapid-charge mode is entered. onCreate displays the message, registers
 * the service connection with the event listener and schedules the finish task after 5000 ms. The
 * first touch before then cancels that task and opens a dialog instead.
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

public class RapidChargeModeEnteringActivity extends Activity
{
	/**
	 * True from onCreate until the first touch. It makes sure the timer is cancelled and the
	 * dialog opened only once.
	 */
	private boolean pending;
	private TextView messageView;
	
	DelayedTask timer = new EnteringFinishListener( this );
    private CallbackHandler listener = new EnteringEventListener( this );
    JoyrideServiceConnection receiver = new JoyrideServiceConnection( listener );
       
	public static void launch( Context context )
	{
		AppUtils.startAction( context, "com.ralroren.joyride.RAPID_CHARGE_MODE_ENTERING_ACTIVITY" );
	}
	
	@Override
	public boolean dispatchTouchEvent( MotionEvent event )
	{
		// The touch is still passed on to super afterwards, so the new dialog and the views
		// receive it normally.
		if ( pending)
		{
			timer.cancel();
			new EnteringDialogListener( this, this ).show();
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
        messageView.setText( R.string.RAPID_CHANGE_ACTIVITY_ENTERING );
        pending = true;
		
		receiver.register( this );
		// The timer is scheduled after registration, so service events can reach the listener
		// during the 5 second wait.
		timer.scheduleAfter( 5000L );
    }
    
    @Override 
    public void onDestroy()
    {
    	super.onDestroy();
    	receiver.unregister( this );
    }
 
    
}
