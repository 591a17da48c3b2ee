/*
 * Requests a walking route between two points from a directions web service as JSON, blocking the
 * calling thread. It turns the first leg of the first route into GeoPoints by decoding each step's
 * encoded polyline and appending the points in order. Network and JSON failures are printed or
 * ignored, so the result holds whatever points were collected, down to an empty list.
 */
package com.ralroren.map;

import android.util.Log;

import com.google.android.maps.GeoPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RouteFetcher {
    public static List fetchRoute(GeoPoint start, GeoPoint end) {
        // The system property is the directions server's address setting; the address here is its default.
        String routeUrl = System.getProperty("com.ralroren.directionsServer", "http://maps.googleapis.com") + "/maps/api/directions/json?origin=" +
                ((double) start.getLatitudeE6() / 1E06) + "," +
                ((double) start.getLongitudeE6() / 1E06) + "&destination=" +
                ((double) end.getLatitudeE6() / 1E06) + "," +
                ((double) end.getLongitudeE6() / 1E06) +
                "&mode=walking&sensor=false";

        String responseData = "";
        List routePoints = new ArrayList<GeoPoint>();

        HttpClient httpClient = new DefaultHttpClient();

        Log.d("NavigationPath", routeUrl);

        try {
            HttpEntity httpEntity = httpClient.execute(new HttpGet(routeUrl)).getEntity();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpEntity.getContent()));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                responseData += line;
            }
        } catch (IOException exception) {
            // The text read before the failure is kept; an empty or cut-off body then fails to
            // parse below, and the empty list is returned.
            exception.printStackTrace();
        }
        // Closes the response and the client's connections.
        httpClient.getConnectionManager().shutdown();

        JSONArray routesArray, stepsArray;

        try {
            routesArray = (new JSONObject(responseData)).getJSONArray("routes");
        } catch (JSONException exception) {
            return routePoints;
        }

        Log.d("ReverseGeocode", routesArray.length() + " result(s)");

        // Only routes[0].legs[0] is used; a JSONException partway through the steps keeps the
        // points from earlier steps.
        if (routesArray.length() > 0) {
            try {
                JSONArray legsArray = routesArray.getJSONObject(0).getJSONArray("legs");
                if (legsArray.length() > 0) {
                    stepsArray = legsArray.getJSONObject(0).getJSONArray("steps");
                    for (int i = 0; i < stepsArray.length(); i++) {
                        String encodedPolyline = stepsArray.getJSONObject(i).getJSONObject("polyline").getString("points");
                        routePoints.addAll(decodePolyline(encodedPolyline));
                    }
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        return routePoints;
    }

    // Decodes an encoded polyline string into points (latitude first, then longitude).
    private static List decodePolyline(String encodedPolyline) {
        List polyline = new ArrayList();
        int length = encodedPolyline.length();
        int latitude = 0;
        int longitude = 0;

        int i = 0;

        // A string that ends in the middle of a value makes charAt throw
        // StringIndexOutOfBoundsException, which is not caught here or in fetchRoute.
        while (i < length) {
            int shift = 0;
            int result = 0;

            while (true) {
                // Each character minus 63 carries 5 data bits, lowest group first; a value of 32
                // or more (bit 0x20) means another character follows. For example, 'A' (65) gives
                // 2 with no continuation.
                int byteValue = encodedPolyline.charAt(i++) - 0x3F;
                result |= (byteValue & 0x1F) << shift;
                shift += 5;
                if (byteValue < 0x20) {
                    break;
                }
            }

            // The lowest bit holds the sign, and an odd result becomes ~(result >> 1). So 2 from
            // 'A' decodes to +1, and 1 from '@' decodes to ~0 = -1.
            if ((result & 0x01) != 0) {
                result = ~(result >> 1);
            } else {
                result >>= 1;
            }

            // Values are offsets from the previous point, so the running sums hold absolute
            // coordinates in units of 1e-5 degrees.
            latitude += result;

            shift = 0;
            result = 0;

            while (true) {
                int byteValue = encodedPolyline.charAt(i++) - 0x3F;
                result |= (byteValue & 0x1F) << shift;
                shift += 5;
                if (byteValue < 0x20) {
                    break;
                }
            }

            if ((result & 0x01) != 0) {
                result = ~(result >> 1);
            } else {
                result >>= 1;
            }

            longitude += result;

            // Rescales from 1e-5 to the 1e-6 degree units of GeoPoint, truncating toward zero.
            polyline.add(new GeoPoint(
                    (int) ((double) latitude / 1E05 * 1E06),
                    (int) ((double) longitude / 1E05 * 1E06)
            ));
        }

        return polyline;
    }
}
