package com.ralroren.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.maps.GeoPoint;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.DirectionsServer;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {
    @Test
    public void theRoutesStepsAreDecodedIntoOnePointList() throws Exception {
        DirectionsServer server = new DirectionsServer(0);
        System.setProperty("com.ralroren.directionsServer", server.address());
        try {
            List<?> points = RouteFetcher.fetchRoute(new GeoPoint(44430000, 26100000), new GeoPoint(44435120, 26091230));
            GeoPoint start = new GeoPoint(44430000, 26100000), corner = new GeoPoint(44430000, 26091230), end = new GeoPoint(44435120, 26091230);
            assertEquals(Arrays.asList(start, corner, corner, end), points);
            server.stop();
            assertTrue(RouteFetcher.fetchRoute(start, end).isEmpty());
        } finally {
            System.clearProperty("com.ralroren.directionsServer");
            server.stop();
        }
    }

    private static MapLocation at(int latitudeE6, int longitudeE6) {
        MapLocation location = new MapLocation();
        location.setLatitudeE6(latitudeE6);
        location.setLongitudeE6(longitudeE6);
        return location;
    }

    @Test
    public void distanceAndBearingFollowTheTwoPoints() {
        MapState.updateHeading(new HeadingTracker());
        MapState.setStart(at(45000000, 25000000));
        MapState.setEnd(at(45020000, 25010000));
        // About 111 km a degree: 0.02 north and 0.01 east is 2483 m, at 63 degrees from east.
        assertEquals(2483, MapState.getDistance());
        assertEquals(-63, MapState.getAngle());
        assertTrue(MapState.isStartChanged());
    }
}
