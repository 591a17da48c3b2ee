package com.ralroren.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.ralroren.actions.LocatorState;
import com.ralroren.dialogs.MissingSnapshotDialog;
import com.ralroren.dialogs.NoLocationProviderDialog;
import com.ralroren.map.MapLocation;
import com.ralroren.map.MapState;
import com.ralroren.settings.AppSettings;
import com.ralroren.joyride.R;

/**
 * The car finder: the parked car and the walking route to it from the phone's position. A long
 * press on the map moves the parking spot; the map follows the phone until it is touched.
 */
public class CarFinderActivity extends MapActivity {
    View showButton;
    View parkingPanel;
    CustomMapView mapView;
    MapController mapController;
    MapRefreshTask routeRefresher;
    int satelliteToggleCount = 0;
    private boolean following = true;
    private StatusCallback locator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_finder);
        mapView = (CustomMapView) findViewById(R.id.mapView);
        mapController = mapView.getController();
        // Close enough to show the streets around the parked car.
        mapController.setZoom(17);
        mapView.setListener(new ParkingLocationListener(this));
        mapView.setOnTouchListener(new CarFinderTouchListener(this));
        showButton = findViewById(R.id.bCarFinderShow);
        parkingPanel = findViewById(R.id.carFinderPanel);
        parkingPanel.setOnTouchListener(new CarFinderTouchListenerAlt(this));
        showButton.setOnClickListener(new CarFinderShowListener(this));
        findViewById(R.id.bCarFinderHide).setOnClickListener(new CarFinderHideListener(this));
        findViewById(R.id.bSatellite).setOnClickListener(new SatelliteToggleListener(this));

        // The saved parking spot becomes the route's start before anything reads it.
        MapState.setStart(MapLocation.load(this));
        AppSettings settings = AppSettings.load(this);
        if (!settings.isSnapshotEnabled())
            new SettingsTask(this, this, settings).show();
        // An unchanged start means no spot was saved yet.
        if (!MapState.isStartChanged())
            new MissingSnapshotDialog(this).show();
        mapController.animateTo(MapState.getStartPoint());
        updateParkingInfo();

        // Built before the locator starts, because a location update calls routeRefresher.
        routeRefresher = new MapRefreshTask(this, this, mapView);
        routeRefresher.start();
        locator = new StatusCallback(this, this);
        locator.startLocationUpdates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The locator stops first, so no new route is queued once the refresher has stopped.
        locator.stopLocationUpdates();
        routeRefresher.stop();
    }

    @Override
    protected boolean isRouteDisplayed() {
        // MapActivity asks this; the screen always shows a route.
        return true;
    }

    static void onShowClicked(CarFinderActivity activity) {
        activity.updateParkingInfo();
    }

    static void onHideClicked(CarFinderActivity activity) {
        // Hiding the panel makes the map follow the phone again.
        activity.following = true;
    }

    // A touch on the map or the panel stops the map from following the phone.
    static void onViewTouched(CarFinderActivity activity) {
        activity.following = false;
    }

    void showEndPoint(GeoPoint point) {
        if (following)
            mapController.animateTo(point);
        // Redrawn even when not following, so the marker still moves.
        mapView.invalidate();
    }

    void updateParkingInfo() {
        ((TextView) findViewById(R.id.tvParkingInfo)).setText(getString(R.string.CAR_FINDER_DISTANCE, MapState.getDistance()));
    }

    void handleLocatorState(LocatorState state) {
        switch (state) {
        case PROVIDER_DISABLED:
            // Shown on every disable; the other states need nothing here.
            new NoLocationProviderDialog(this).show();
            break;
        case LOCATION_UPDATED:
            // Each fix queues a new route and updates the distance.
            routeRefresher.enqueueRoute();
            updateParkingInfo();
            break;
        default:
            break;
        }
    }
}
