/*
 * Builds a sectioned settings list for the hardware buttons from AppSettings in onCreate: four
 * action pickers, a list of app packages and a feedback checkbox. A click is routed by the data
 * string of the section it falls in. Picker sections open an action dialog with the stored action
 * and package; the app section opens an add dialog on its add row; the feedback section toggles,
 * saves and notifies the service. onDestroy saves prefs again, resets the list view and sends the
 * settings before unregistering.
 */
package com.ralroren.screen;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralroren.adapter.AppLoopAdapter;
import com.ralroren.adapter.CheckBoxRowAdapter;
import com.ralroren.adapter.ListRowWithIconAdapter;
import com.ralroren.adapter.SectionAdapter;
import com.ralroren.adapter.SectionedListAdapter;
import com.ralroren.dialogs.ActionPickerDialog;
import com.ralroren.service.JoyrideServiceConnection;
import com.ralroren.settings.AppSettings;
import com.ralroren.joyride.R;

public class OnButtonPressActivity extends ListActivity {
	/**
	 * Headers are static and refilled from resources in each onCreate; onListItemClick compares
	 * section data against them, so each header must be distinct text.
	 */
	private static String spHeader;
	private static String lpHeader;
	private static String dpHeader;
	private static String tpHeader;
	private static String apHeader;
	private static String buttonActionHeader;
	private static String sectionHeader;
	ListRowWithIconAdapter spPicker;
	ListRowWithIconAdapter lpPicker;
	ListRowWithIconAdapter dpPicker;
	ListRowWithIconAdapter tpPicker;
	AppLoopAdapter appLoopAdapter;
    SectionedListAdapter sectionAdapter;
	JoyrideServiceConnection connectionHelper;
	AppSettings prefs;
	  private CheckBoxRowAdapter feedbackItem;
	  private TouchListView listView;

	public OnButtonPressActivity() {
		// The connection is built with a null callback handler; this screen uses it only to
		// register, send settings and unregister.
		connectionHelper = new JoyrideServiceConnection(null);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		spHeader = getString(R.string.ON_BUTTON_ACTIVITY_SP_HEADER);
		dpHeader = getString(R.string.ON_BUTTON_ACTIVITY_DP_HEADER);
		lpHeader= getString(R.string.ON_BUTTON_ACTIVITY_LP_HEADER);
		tpHeader= getString(R.string.ON_BUTTON_ACTIVITY_TP_HEADER);
		apHeader= getString(R.string.ON_BUTTON_ACTIVITY_AP_HEADER);
	    buttonActionHeader = getString(R.string.ON_BUTTON_ACTIVITY_BUTTON_ACTION);
	    sectionHeader = getString(R.string.ON_BUTTON_ACTIVITY_SECTION);
		prefs = AppSettings.load(this);
		setContentView(R.layout.on_button_press_activity);
		((TextView)findViewById(R.id.OnButtonPressActivityTitle)).setText(R.string.ON_BUTTON_ACTIVITY_TITLE);
	    listView = (TouchListView)findViewById(android.R.id.list);
	    sectionAdapter = new SectionedListAdapter(this, listView);
	    appLoopAdapter = new AppLoopAdapter(this);
	    appLoopAdapter.setPackageNames(prefs.getAppWhitelist());
	    appLoopAdapter.setData(apHeader);
	    // Each picker takes the stored package and the ordinal of the stored action enum, and its
	    // header becomes its data for click routing.
	    spPicker= new ListRowWithIconAdapter(this, prefs.getLoopPackage(), prefs.getLoopAction().ordinal());
	    spPicker.setData(spHeader);
	    dpPicker = new ListRowWithIconAdapter(this, prefs.getPolicePackage(), prefs.getPoliceAction().ordinal());
	    dpPicker.setData(dpHeader);
	    lpPicker = new ListRowWithIconAdapter(this, prefs.getOtherPackage(), prefs.getOtherAction().ordinal());
	    lpPicker.setData(lpHeader);
	    tpPicker = new ListRowWithIconAdapter(this, prefs.getSettingsPackage(), prefs.getSettingsAction().ordinal());
	    tpPicker.setData(tpHeader);
	    // Its section is titled with sectionHeader, but its data is buttonActionHeader, which is
	    // the string onListItemClick matches.
	    feedbackItem = new CheckBoxRowAdapter(this,buttonActionHeader, this.prefs.isFeedbackEnabled());
	    this.feedbackItem.setData(buttonActionHeader);
	    sectionAdapter.addSection(spHeader, spPicker);
	    sectionAdapter.addSection(dpHeader, dpPicker);
	    sectionAdapter.addSection(tpHeader, tpPicker);
	    sectionAdapter.addSection(lpHeader, lpPicker);
	    sectionAdapter.addSection(apHeader, appLoopAdapter);
	    sectionAdapter.addSection(sectionHeader, feedbackItem);
	    connectionHelper.register(this);
	}

	   public void onDestroy()
	    {
	      super.onDestroy();
	      // Saves prefs before sendChangeSettings, the same order used when the feedback row
	      // changes.
	      AppSettings.save(this, this.prefs);
	      this.listView.reset(this);
	      this.connectionHelper.sendChangeSettings();
	      this.connectionHelper.unregister(this);
	    }

	 @Override
	  protected void onListItemClick(ListView list, View view, int position, long id)
	  {
	    super.onListItemClick(list, view, position, id);
	    // Maps the flat list position to its section adapter; getSectionPosition gives the row
	    // index inside that section.
	    SectionAdapter section = this.sectionAdapter.getSectionAdapter(position);
	    boolean item = section.getData().equals(apHeader);
	    // In the app section, only the add row opens a dialog; the other rows in it do nothing
	    // here.
	    if ((item) && (this.appLoopAdapter.isAddPosition(this.sectionAdapter.getSectionPosition(position))))
	      new OnButtonPressResultCallback(this, this).show();
	    // The checks are separate ifs, so a section whose data matched several headers would run
	    // every matching branch.
	    if (section.getData().equals(spHeader))
	    {
	      // Each picker opens its own dialog subtype, which takes the header as title and the
	      // stored action and package as the current choice.
	      ActionPickerDialog dialog = new OnButtonPressActionHandler(this, this);
	      dialog.showActions(spHeader, this.prefs.getLoopAction(), this.prefs.getLoopPackage());
	      dialog.show();
	    }
	    if (section.getData().equals(dpHeader))
	    {
	      ActionPickerDialog dialog = new ButtonActionHandler(this, this);
	      dialog.showActions(dpHeader, this.prefs.getPoliceAction(), this.prefs.getPolicePackage());
	      dialog.show();
	    }
	    if (section.getData().equals(tpHeader))
	    {
	      ActionPickerDialog dialog = new TertiaryButtonActionHandler(this, this);
	      dialog.showActions(tpHeader, this.prefs.getSettingsAction(), this.prefs.getSettingsPackage());
	      dialog.show();
	    }
	    if (section.getData().equals(lpHeader))
	    {
	      ActionPickerDialog dialog = new SecondaryButtonActionHandler(this, this);
	      dialog.showActions(lpHeader, this.prefs.getOtherAction(), this.prefs.getOtherPackage());
	      dialog.show();
	    }
	    if (section.getData().equals(buttonActionHeader))
	    {
	      // The adapter's checked state is toggled first and copied into prefs; then the list is
	      // refreshed, the settings are saved and the service is told.
	      this.feedbackItem.toggleChecked();
	      this.prefs.setFeedbackEnabled(this.feedbackItem.isChecked());
	      this.sectionAdapter.notifyDataSetChanged();
	      AppSettings.save(this, this.prefs);
	      this.connectionHelper.sendChangeSettings();
	    }
	    
	}
	 
	  public boolean onOptionsItemSelected(MenuItem item)
	  {
	    // Every menu item is reported as handled, whatever MenuHelper does with it.
	    MenuHelper.handleMenuItem(this, item);
	    return true;
	  }

	  public boolean onPrepareOptionsMenu(Menu menu)
	  {
	    // Runs each time the menu is about to be shown, before the superclass result is returned.
	    MenuHelper.inflateMenu(this, menu);
	    return super.onPrepareOptionsMenu(menu);
	  }

	  protected void onRestoreInstanceState(Bundle savedInstanceState)
	  {
	    super.onRestoreInstanceState(savedInstanceState);
	  }

	  protected void onSaveInstanceState(Bundle savedInstanceState)
	  {
	    super.onSaveInstanceState(savedInstanceState);
	  }
}
