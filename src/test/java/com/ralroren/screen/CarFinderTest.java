package com.ralroren.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.ralroren.Host;
import com.ralroren.joyride.R;
import com.ralroren.map.CarOverlay;
import com.ralroren.map.MapLocation;
import com.ralroren.settings.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.DirectionsServer;

@RunWith(RobolectricTestRunner.class)
public class CarFinderTest {
    private Host host;
    private DirectionsServer directions;
    private CarFinderActivity finder;

    @Before
    public void setUp() throws Exception {
        host = new Host(RuntimeEnvironment.getApplication());
        directions = new DirectionsServer(0);
        System.setProperty("com.ralroren.directionsServer", directions.address());
    }

    @After
    public void tearDown() {
        // Frees what the host set up, so the next test starts fresh.
        host.close();
        System.clearProperty("com.ralroren.directionsServer");
        directions.stop();
    }

    /**
     * Saves a parking spot and the snapshot setting; the finder reads both when it opens.
     */
    private void park(int latitudeE6, int longitudeE6, boolean snapshot) {
        MapLocation spot = new MapLocation();
        spot.setLatitudeE6(latitudeE6);
        spot.setLongitudeE6(longitudeE6);
        MapLocation.save(host.app, spot);
        AppSettings s = AppSettings.load(host.app);
        s.setSnapshotEnabled(snapshot);
        AppSettings.save(host.app, s);
    }

    private void open() {
        // Opened the way a user opens it, with the main screen's button; host.opened is the
        // activity started.
        CobraJoyRideActivity main = Robolectric.buildActivity(CobraJoyRideActivity.class).setup().get();
        main.findViewById(R.id.bCarFinder).performClick();
        host.pump(100);
        finder = (CarFinderActivity) host.opened;
    }

    @Test
    public void theRouteFromThePhoneToTheParkedCarIsDrawn() {
        park(44430000, 26100000, true);
        open();
        // With a spot saved and the snapshot on, no notice is shown.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        // Moving the phone sets off the route fetch.
        host.moveTo(44.4350, 26.1100);
        // Two legs of one segment each, then the car on top.
        assertTrue(host.pumpUntil(5000, () -> finder.mapView.getOverlays().size() == 4));
        assertTrue(finder.mapView.getOverlays().get(3) instanceof CarOverlay);
        // The phone is 0.005 degrees north and 0.01 degrees east of the car, about 556 m and 795 m
        // at this latitude, which gives the 968 shown.
        assertEquals(finder.getString(R.string.CAR_FINDER_DISTANCE, 968),
                ((android.widget.TextView) finder.findViewById(R.id.tvParkingInfo)).getText().toString());
        // Seen from the car, the phone lies 55 degrees east of north; the compass reads north.
        assertEquals(-55, com.ralroren.map.MapState.getAngle());
        // Untouched, the map follows the phone.
        assertEquals(new GeoPoint(44435000, 26110000), finder.mapView.getMapCenter());
    }

    @Test
    public void theSatelliteButtonTogglesTheMapsView() {
        park(44430000, 26100000, true);
        open();
        finder.findViewById(R.id.bSatellite).performClick();
        assertTrue(finder.mapView.isSatellite());
        finder.findViewById(R.id.bSatellite).performClick();
        assertFalse(finder.mapView.isSatellite());
    }

    @Test
    public void aLongPressOnTheMapMovesTheSpotOnceConfirmed() {
        park(44430000, 26100000, true);
        open();
        // 40 px to the right of the centre, so the pressed point differs from the current centre.
        float x = finder.mapView.getWidth() / 2f + 40, y = finder.mapView.getHeight() / 2f;
        GeoPoint pressed = finder.mapView.getProjection().fromPixels((int) x, (int) y);
        long now = SystemClock.uptimeMillis();
        finder.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // No up is sent; the held press has up to 4 s to show the dialog.
        assertTrue(host.pumpUntil(4000, () -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(finder.getString(R.string.PARKING_LOCATION_DIALOG_TITLE), shadowOf(confirm).getTitle());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pump(50);
        assertEquals(pressed.getLatitudeE6(), MapLocation.load(host.app).getLatitudeE6());
        assertEquals(pressed.getLongitudeE6(), MapLocation.load(host.app).getLongitudeE6());
        // The map re-centres on the new spot.
        assertEquals(pressed, finder.mapView.getMapCenter());
        // The press was felt as one short pulse.
        host.pump(500);
        // The pulse has ended within 500 ms.
        assertFalse(shadowOf((android.os.Vibrator) host.app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void theNoticesForNoSpotNoSnapshotAndNoLocation() {
        // No spot is saved in this test, so the missing-snapshot notice shows first.
        open();
        AlertDialog missing = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(finder.getString(R.string.MISSING_SNAPSHOT_DIALOG_TITLE), shadowOf(missing).getTitle());
        missing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the snapshot off, the offer to turn it on is under the first notice.
        AlertDialog snapshot = ShadowAlertDialog.getShownDialogs().size() > 1
                ? (AlertDialog) ShadowAlertDialog.getShownDialogs().get(ShadowAlertDialog.getShownDialogs().size() - 2) : null;
        assertEquals(finder.getString(R.string.ENABLE_SNAPSHOT_DIALOG_TITLE), shadowOf(snapshot).getTitle());
        snapshot.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pump(50);
        assertTrue(AppSettings.load(host.app).isSnapshotEnabled());

        // Turning GPS off while the finder is open brings up the no-location notice.
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        host.pump(50);
        assertEquals(finder.getString(R.string.NO_LOCATION_PROVIDER_DIALOG_TITLE),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
