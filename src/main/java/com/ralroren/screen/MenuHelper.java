package com.ralroren.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;

import com.ralroren.joyride.R;

/**
 * The options menu includes the following items:<br>
 * 1. GPS settings<br>
 * 2. Hardware settings<br>
 * 3. Tutorial<br>
 * 4. About<br>
 * 5. Rate the app<br>
 * 6. Quit<br>
 *  
 */
public final class MenuHelper {

  /**
   * clears the menu and inflates the one matching the current GPS state
   * @param menu
   */
  public static void inflateMenu(Activity activity, Menu menu) {
    final LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    final boolean enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    // GPS enabled picks the resource with the off icon; the item shows the opposite of the current
    // state.
    final int menuRes = (enabled) ? R.menu.menu_gps_off : R.menu.menu;
    menu.clear();
    activity.getMenuInflater().inflate(menuRes, menu);
    final MenuItem gps = menu.findItem(R.id.GPS);
    // The item must exist in both menu resources, or this dereference fails.
    gps.setIcon((manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) ? R.drawable.ic_gps_off : R.drawable.ic_gps);
  }
  
  /**
   * starts the action of the selected options menu item
   * @param item
   */
  public static void handleMenuItem(Activity activity, MenuItem item) {
    switch (item.getItemId()) {
      case R.id.GPS:
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        break;
      case R.id.hard:
        // These custom actions resolve only if an activity declares a matching intent filter.
        activity.startActivity(new Intent("com.ralroren.HARDWAREMENU"));
        break;
      case R.id.tut:
        activity.startActivity(new Intent("com.ralroren.TUTORIAL1"));
        break;
      case R.id.about:
        activity.startActivity(new Intent("com.ralroren.ABOUTSCREEN"));
        break;
      case R.id.rate:
        // Only a null pointer is caught; a missing handler for the store link still propagates.
        try {
          final Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.ralroren.joyride");
          activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (NullPointerException npe) {
          npe.printStackTrace();
        }
        break;
      case R.id.Quit:
        activity.finish();
        break;
    }
    
  }

}
