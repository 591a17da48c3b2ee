/*
 * Shows the on-connect settings screen as one sectioned list and writes each change back to
 * AppSettings. onCreate loads the settings, builds seven row adapters in a fixed order and tags
 * each with its header string through setData. onListItemClick finds the tapped section by
 * comparing that tag with the headers. It then opens a dialog, or flips a toggle and saves at
 * once. Toggles and onDestroy both save the settings and call sendChangeSettings on the service
 * connection. The connection is registered in onCreate and unregistered in onDestroy.
 */
package com.ralroren.screen;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralroren.AppUtils;
import com.ralroren.adapter.AppListItem;
import com.ralroren.adapter.AutoTextAdapter;
import com.ralroren.adapter.BluetoothRowAdapter;
import com.ralroren.adapter.CheckBoxRowAdapter;
import com.ralroren.adapter.LabelAdapter;
import com.ralroren.adapter.SectionAdapter;
import com.ralroren.adapter.SectionedListAdapter;
import com.ralroren.adapter.WifiRowAdapter;
import com.ralroren.dialogs.AutoTextChoiceDialog;
import com.ralroren.dialogs.IntervalDialog;
import com.ralroren.dialogs.OptionDialog;
import com.ralroren.dialogs.OptionPickerDialog;
import com.ralroren.dialogs.SelectionDialog;
import com.ralroren.service.JoyrideServiceConnection;
import com.ralroren.settings.AppSettings;
import com.ralroren.joyride.R;

public class OnConnectActivity extends ListActivity
{
	/**
	 * The header texts are static and reloaded from resources in each onCreate. The same String
	 * values are passed both to setData and to addSection, so click matching can use equals. Every
	 * header must differ, because each branch in onListItemClick is tested separately and two
	 * equal headers would both fire.
	 */
	private static String appForeHeader;
	private static String appBackHeader;
	private static String btHeader;
	private static String wifiHeader;
	private static String title;
	private static String rwdHeader;
	private static String wakeHeader;
	private static String rapidChargeHeader;
	
	private TouchListView listView;
	
	AppListItem appForeItem;
	AppListItem appBackItem;
	BluetoothRowAdapter btItem;
	WifiRowAdapter wifiItem;
	AutoTextAdapter rwdItem;
	private CheckBoxRowAdapter wakeItem;
	LabelAdapter rapidChargeItem;
	/**
	 * Set only when the screen is launched with the BOTTOM extra. The first click on any section
	 * other than rapid charge reads it to return the list to normal top-anchored stacking.
	 */
	private Boolean fromBottom;
	
	SectionedListAdapter adapter;
	AppSettings settings;
	
	/**
	 * Built with a null callback handler. This screen uses it only to register, push setting
	 * changes to the service and unregister.
	 */
	JoyrideServiceConnection receiver = new JoyrideServiceConnection(null);
	
	/**
	 * Starts the on-connect screen with the extra "OnConnect" set to "TOP". onCreate does nothing
	 * special for this value, so the list opens anchored at the top.
	 */
	public static void launchTop(Context context)
	{
		AppUtils.launchActivityWithExtra(context, "com.ralroren.ONCONNECT", "OnConnect", "TOP" );
	}
	
	/**
	 * Passes "BOTTOM" under the same key. onCreate turns this into bottom stacking with
	 * always-scroll transcript mode, so the last sections are visible first.
	 */
	public static void launchBottom(Context context)
	{
		AppUtils.launchActivityWithExtra(context, "com.ralroren.ONCONNECT", "OnConnect", "BOTTOM" );
	}
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    	appForeHeader = getString( R.string.ON_CONNECT_ACTIVITY_APP_FORE_HEADER );
    	appBackHeader = getString( R.string.ON_CONNECT_ACTIVITY_APP_BACK_HEADER );
    	btHeader = getString( R.string.ON_CONNECT_ACTIVITY_BT_HEADER );
    	wifiHeader = getString( R.string.ON_CONNECT_ACTIVITY_WIFI_HEADER );
    	title = getString( R.string.ON_CONNECT_ACTIVITY_TITLE );
    	rwdHeader = getString( R.string.ON_CONNECT_ACTIVITY_RWD_HEADER );
    	wakeHeader = getString( R.string.ON_CONNECT_ACTIVITY_WAKE_HEADER );
    	rapidChargeHeader = getString( R.string.ON_CONNECT_ACTIVITY_RAPID_CHARGE_HEADER );
        
        // Settings are loaded before any adapter is built, because every row takes its starting
        // value from this object.
        settings = AppSettings.load( this );
        
        setContentView(R.layout.on_connect_activity);
        TextView tv = (TextView)findViewById( R.id.OnConnectActivityTitle );
        tv.setText( title );
        listView = (TouchListView)findViewById(android.R.id.list);
        
        Bundle extras = getIntent().getExtras();
        fromBottom = false;
        
		// A missing extras bundle, a missing "OnConnect" key or any value other than "BOTTOM" all
		// leave fromBottom false and keep the default list layout.
		if (extras != null)
		{
			String start = extras.getString("OnConnect");

			if ( start != null )
			{
				if ( start.equals( "BOTTOM" ) )
				{
					listView.setTranscriptMode( ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL );
					listView.setStackFromBottom( true );
					fromBottom = true;
				}
			}
		}
        
        // The sectioned adapter binds itself to the TouchListView. Sections appear in the order
        // addSection is called below.
        adapter = new SectionedListAdapter(this, listView);
        String nApp = settings.getPrimaryApp();
        appForeItem = new AppListItem( this, nApp  );
        appForeItem.setData(appForeHeader);
        
        nApp = settings.getSecondaryApp();
        appBackItem = new AppListItem( this, nApp );
        appBackItem.setData(appBackHeader);
        // Enum settings are handed to the row adapters as ordinals. Reordering the enum constants
        // would change which option each row shows as selected.
        btItem = new BluetoothRowAdapter( this, settings.getBluetoothOnConnect().ordinal() );
        btItem.setData(btHeader);
        wifiItem = new WifiRowAdapter( this, settings.getWifiOnConnect().ordinal() );
        wifiItem.setData(wifiHeader);
              
        // One row adapter holds three rows: the auto-text choice at section position 0, the
        // text-reply toggle at 1 and the call-reply toggle at 2. onListItemClick relies on that
        // order.
        rwdItem = new AutoTextAdapter(this, settings.getAutoText(), 
        									settings.isTextReplyEnabled(),
        									settings.isCallReplyEnabled() );
        rwdItem.setData(rwdHeader);
        wakeItem = new CheckBoxRowAdapter( this, getString( R.string.ON_CONNECT_ACTIVITY_WAKE_TEXT ), settings.isKeepAwake() );
        wakeItem.setData(wakeHeader);
        // The row shows a label derived from the stored polling interval, not the raw number.
        rapidChargeItem = new LabelAdapter( this, IntervalDialog.getIntervalLabel( this, settings.getPollingInterval() ) );
        rapidChargeItem.setData( rapidChargeHeader );
        
        adapter.addSection(  appForeHeader, appForeItem );
        adapter.addSection(  appBackHeader, appBackItem );
        adapter.addSection( btHeader, btItem );
        adapter.addSection( wifiHeader, wifiItem );
        adapter.addSection( rwdHeader, rwdItem );
        adapter.addSection( wakeHeader, wakeItem );
        adapter.addSection( rapidChargeHeader, rapidChargeItem );
        
	    // Registered after the list is built. onDestroy undoes this registration.
	    receiver.register( this );
    } 
    
    @Override 
    public void onDestroy()
    {
    	super.onDestroy();
    	// Saves after super.onDestroy, then resets the list's vibration and tells the service to
    	// reload settings before unregistering. The unregister call comes last because
    	// sendChangeSettings still needs the registered connection.
    	AppSettings.save( this, settings );
    	TouchListView.reset( this );
    	receiver.sendChangeSettings();
    	receiver.unregister( this );
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
    }
     
    @Override
    public void onResume()
    {
        super.onResume();
    }
    
    @Override
    protected void onListItemClick(ListView list, View view, int position, long id)
    {
        super.onListItemClick(list, view, position, id);
        // The absolute list position is mapped to the adapter of the section that owns it. That
        // adapter's data tag, set in onCreate, selects the branch below.
        SectionAdapter adapter = this.adapter.getSectionAdapter( position );
    	if ( adapter.getData().equals( appForeHeader ) )
    	{
    		SelectionDialog dialog = new ConnectDeviceSelectListener( this, this );
    		dialog.showList( title, settings.getPrimaryLaunch().ordinal(), settings.getPrimaryApp() );
    		dialog.show();
    	}
    	if ( adapter.getData().equals( appBackHeader ) )
    	{
    		SelectionDialog dialog = new ConnectNameSelectListener( this, this );
    		dialog.showList( title, settings.getSecondaryLaunch().ordinal(), settings.getSecondaryApp() );
    		dialog.show();
    	}
    	if ( adapter.getData().equals( btHeader ) )
    	{
    		OptionDialog dialog = new ConnectModeSelectListener( this, this );
    		// The settings screens call the parameterised show first to load the title and current
    		// selection, then the plain show() to display the dialog.
    		dialog.show( title, settings.getBluetoothOnConnect().ordinal() );
    		dialog.show();
    	}
    	if ( adapter.getData().equals( wifiHeader ) )
    	{
    		OptionPickerDialog dialog = new ConnectSelectListener( this, this );
    		dialog.show( title, settings.getWifiOnConnect().ordinal() );
    		dialog.show();
    	}
    	if ( adapter.getData().equals( rwdHeader ) )
    	{
    		// getSectionPosition gives the row index inside the section. For example, a tap on the
    		// third row of the auto-reply section yields 2 and toggles call replies.
    		int nPos = this.adapter.getSectionPosition( position );
    		if ( nPos == 0 )
    		{
    			AutoTextChoiceDialog dialog = new ConnectOptionListener( this, this );
    			String dialogTitle = getString( R.string.AUTO_TEXT_SELECT_DIALOG );
    			dialog.show( dialogTitle, settings.getCustomAutoText(), settings.getAutoTextChoice() );
    			dialog.show();
    		}
    		if ( nPos == 1 )
    		{
    			// The adapter is refreshed before the setting is copied from the row, so the list
    			// redraws the new state. The setting is then saved and pushed to the service at
    			// once, rather than waiting for onDestroy.
    			rwdItem.toggleTexts();
        		this.adapter.notifyDataSetChanged();
    			settings.setTextReplyEnabled( rwdItem.isTextsEnabled() );
    			AppSettings.save( this, settings );
    			receiver.sendChangeSettings();
    		}
    		if ( nPos == 2 )
    		{
    			rwdItem.toggleCalls();
        		this.adapter.notifyDataSetChanged();
    			settings.setCallReplyEnabled( rwdItem.isCallsEnabled() );
    			AppSettings.save( this, settings );
    			receiver.sendChangeSettings();
    		}
    	}
    	if ( adapter.getData().equals( wakeHeader ) )
    	{
    		// The checkbox row is the source of truth. Its toggled state is copied into settings,
    		// then saved and sent to the service straight away.
    		wakeItem.toggleChecked();
    		settings.setKeepAwake( wakeItem.isChecked() );
    		this.adapter.notifyDataSetChanged();
    		AppSettings.save( this, settings );
        	receiver.sendChangeSettings();
    	}
    	if ( adapter.getData().equals( rapidChargeHeader ) )
    	{
    		IntervalDialog dialog = new ConnectTypeListener( this, this );
    		dialog.show( getString( R.string.ON_CONNECT_ACTIVITY_RAPID_CHARGE_HEADER ), settings.getPollingInterval() );
    		dialog.show();
    	}
    	else
    	{
    		// After a bottom-launched screen has been used once, the list switches back to normal
    		// transcript mode and top stacking, so it stops jumping to the end.
    		if ( fromBottom )
    		{
				listView.setTranscriptMode( ListView.TRANSCRIPT_MODE_NORMAL );
				listView.setStackFromBottom( false );
    		}
    	}

    }
    
    @Override
    protected void onRestoreInstanceState( Bundle b )
    {
    	super.onRestoreInstanceState( b );
    }
    
    @Override
    protected void onSaveInstanceState( Bundle b )
    {
    	super.onSaveInstanceState( b );
    }
    
    @Override
    public boolean onPrepareOptionsMenu( Menu menu )
    {
        // The menu is rebuilt by MenuHelper every time it is about to show, not once at creation.
        MenuHelper.inflateMenu( this, menu );

        return super.onPrepareOptionsMenu(menu);
    }
        
    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
    	// handle menu item
    	MenuHelper.handleMenuItem(this, item );
    	
        // Returns true whatever MenuHelper did, so the framework treats every item as consumed.
        return true;
    }


}
