/*
 * Shows the on-disconnect settings screen with the same sectioned-list pattern as the on-connect
 * screen. It covers six sections: the home action, Bluetooth, Wi-Fi, the snapshot toggle and two
 * snapshot app choices. onCreate loads AppSettings and tags each row adapter with its header
 * string. onListItemClick matches the tapped section by that tag and either opens a picker dialog
 * or flips the snapshot checkbox. The snapshot toggle is saved and sent to the service
 * immediately, and onDestroy saves and sends again before unregistering the service connection.
 */
package com.ralroren.screen;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralroren.adapter.BluetoothRowAdapter;
import com.ralroren.adapter.CheckBoxRowAdapter;
import com.ralroren.adapter.QuitAppOnDisconnectListAdapter;
import com.ralroren.adapter.SectionAdapter;
import com.ralroren.adapter.SectionedListAdapter;
import com.ralroren.adapter.SnapshotAppItem;
import com.ralroren.adapter.WifiRowAdapter;
import com.ralroren.dialogs.ListPickerDialog;
import com.ralroren.dialogs.OptionDialog;
import com.ralroren.dialogs.OptionPickerDialog;
import com.ralroren.dialogs.SimpleSelectionDialog;
import com.ralroren.service.JoyrideServiceConnection;
import com.ralroren.settings.AppSettings;
import com.ralroren.joyride.R;

public class OnDisconnectActivity extends ListActivity
{
	/**
	 * Static header strings are reloaded in onCreate and double as section tags. Each tapped
	 * section is found by equals against them, so they must stay distinct.
	 */
	private static String title;
	private static String appHeader;
	private static String btHeader;
	private static String wifiHeader;
	private static String snapshotHeader;
	private static String snapshotItemText;
	/**
	 * These two headers reuse the on-connect resource strings, so both screens show the same text
	 * for their first and second app sections.
	 */
	private static String appForeHeader;
	private static String appBackHeader;
    
    private TouchListView listView;
    
    QuitAppOnDisconnectListAdapter appItem;
	BluetoothRowAdapter btItem;    
	WifiRowAdapter wifiItem;
	private CheckBoxRowAdapter snapshotItem;
	SnapshotAppItem appForeItem;
	SnapshotAppItem appBackItem;
	
	SectionedListAdapter adapter;

	AppSettings settings;
	/**
	 * Built without a callback handler. It is only used to register, send setting changes and
	 * unregister.
	 */
	JoyrideServiceConnection receiver = new JoyrideServiceConnection(null);
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // Settings must be loaded before the adapters, because every row is seeded from them.
        settings = AppSettings.load( this);
        
        setContentView(R.layout.on_disconnect_activity);
        
        title = getString( R.string.ON_DISCONNECT_ACTIVITY_TITLE );
        appHeader = getString( R.string.ON_DISCONNECT_ACTIVITY_APP_HEADER );
        btHeader = getString( R.string.ON_DISCONNECT_ACTIVITY_BT_HEADER );
        wifiHeader = getString( R.string.ON_DISCONNECT_ACTIVITY_WIFI_HEADER );
        snapshotHeader = getString( R.string.ON_DISCONNECT_ACTIVITY_SNAPSHOT_HEADER );
        snapshotItemText = getString( R.string.ON_DISCONNECT_ACTIVITY_SNAPSHOT_ITEM );
    	appForeHeader = getString( R.string.ON_CONNECT_ACTIVITY_APP_FORE_HEADER );
    	appBackHeader = getString( R.string.ON_CONNECT_ACTIVITY_APP_BACK_HEADER );

        TextView tv = (TextView)findViewById( R.id.OnDisconnectActivityTitle );
        tv.setText( title );
        
        listView = (TouchListView)findViewById( android.R.id.list );
        
        adapter = new SectionedListAdapter(this, listView);

        // The home action is stored as an enum and passed as its ordinal. The matching dialog in
        // onListItemClick is seeded with the same ordinal.
        appItem = new QuitAppOnDisconnectListAdapter( this, settings.getHomeAction().ordinal() );
        appItem.setData( appHeader );

        btItem = new BluetoothRowAdapter( this, settings.getBluetoothOnDisconnect().ordinal() );
        btItem.setData(btHeader);
        
        wifiItem = new WifiRowAdapter( this, settings.getWifiOnDisconnect().ordinal() );
        wifiItem.setData(wifiHeader);
        
        snapshotItem = new CheckBoxRowAdapter(this, snapshotItemText, settings.isSnapshotEnabled() );
        snapshotItem.setData(snapshotHeader);
        
        // The two snapshot app rows display the stored first and second app names.
        appForeItem = new SnapshotAppItem( this, settings.getFirstAppName() );
        appForeItem.setData(appForeHeader);
       
        appBackItem = new SnapshotAppItem( this,  settings.getSecondAppName() );
        appBackItem.setData(appBackHeader);
       
        // The section order set here is the order shown on screen.
        adapter.addSection(  appHeader, appItem );
       	adapter.addSection( btHeader, btItem );
	    adapter.addSection( wifiHeader, wifiItem );
        adapter.addSection(  snapshotHeader, snapshotItem );
        adapter.addSection(  appForeHeader, appForeItem );
        adapter.addSection( appBackHeader, appBackItem );

    	
	    receiver.register( this );
    } 

    @Override 
    public void onDestroy()
    {
    	super.onDestroy();
    	// The same shutdown order as the on-connect screen. Settings are saved, vibration is
    	// cancelled, and the service is told to reload before the connection is unregistered.
    	AppSettings.save( this, settings );
    	TouchListView.reset( this );
    	receiver.sendChangeSettings();
    	receiver.unregister( this );
    }
    
    @Override
    protected void onListItemClick(ListView list, View view, int position, long id)
    {
        super.onListItemClick(list, view, position, id);
        // Maps the absolute list position to its section adapter. The data tag set in onCreate
        // then picks the branch below.
        SectionAdapter adapter = this.adapter.getSectionAdapter( position );
    	if ( adapter.getData().equals( appHeader ) )
    	{
    		ListPickerDialog dialog = new ModeSelectListener( this, this );
    		dialog.show( title, settings.getHomeAction().ordinal() );
    		dialog.show();
    	}
    	if ( adapter.getData().equals( btHeader ) )
    	{
    		OptionDialog dialog = new DisconnectModeSelectListener( this, this );
    		dialog.show( title, settings.getBluetoothOnDisconnect().ordinal() );
    		dialog.show();
    	}
    	if ( adapter.getData().equals( wifiHeader ) )
    	{
    		OptionPickerDialog dialog = new DisconnectSelectListener( this, this );
    		dialog.show( title, settings.getWifiOnDisconnect().ordinal() );
    		dialog.show();
    	}
    	if ( adapter.getData().equals( snapshotHeader ) )
    	{
    		// The checkbox row holds the new state, which is copied into settings. It is then
    		// persisted and pushed to the service at once.
    		snapshotItem.toggleChecked();
    		settings.setSnapshotEnabled( snapshotItem.isChecked() );
    		this.adapter.notifyDataSetChanged();
    		AppSettings.save( this, settings );
        	receiver.sendChangeSettings();
    	}
    	if ( adapter.getData().equals( appForeHeader ) )
    	{
    		SimpleSelectionDialog dialog = new DisconnectDeviceSelectListener( this, this );
    		// The dialog opens with the stored simple action, as an ordinal, and the stored app
    		// name for the first slot. The second-app branch below does the same with the second
    		// slot's values.
    		dialog.showList( title, settings.getFirstSimpleAction().ordinal(), settings.getFirstAppName() );
    		dialog.show();
    	}
    	if ( adapter.getData().equals( appBackHeader ) )
    	{
    		SimpleSelectionDialog dialog = new DisconnectNameSelectListener( this, this );
    		dialog.showList( title, settings.getSecondSimpleAction().ordinal(), settings.getSecondAppName() );
    		dialog.show();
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
        MenuHelper.inflateMenu( this, menu );

        return super.onPrepareOptionsMenu(menu);
    }
        
    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
    	// handle menu item
    	MenuHelper.handleMenuItem(this, item );

    	// Every menu item is reported as handled once MenuHelper has processed it.
    	return true;
    }


}
