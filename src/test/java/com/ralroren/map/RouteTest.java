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
            // Each step's points are decoded and then joined into one list.
            List<?> points = RouteFetcher.fetchRoute(new GeoPoint(44430000, 26100000), new GeoPoint(44435120, 26091230));
            GeoPoint start = new GeoPoint(44430000, 26100000), corner = new GeoPoint(44430000, 26091230), end = new GeoPoint(44435120, 26091230);
            // The corner appears twice because it ends one step and starts the next.
            assertEquals(Arrays.asList(start, corner, corner, end), points);
            server.stop();
            // With the server stopped, the fetch gives an empty list rather than throwing.
            assertTrue(RouteFetcher.fetchRoute(start, end).isEmpty());
        } finally {
            System.clearProperty("com.ralroren.directionsServer");
            // Reached after the stop above as well, so stopping twice must do no harm.
            server.stop();
        }
    }
}
