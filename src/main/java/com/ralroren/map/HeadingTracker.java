/*
 * Turns accelerometer and magnetometer events into a compass heading in whole degrees. update
 * stores the three values of whichever sensor sent the event and builds a rotation matrix from the
 * latest reading of each. It takes the azimuth from that matrix and runs it through two
 * SmoothingFilter stages in a row before getHeading can read it.
 */
package com.ralroren.map;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.ralroren.util.SmoothingFilter;

public final class HeadingTracker {
    private float[] accelerometer;
    private float[] magnetometer;
    private float[] orientation;
    private float[] rotationMatrix;
    private float[] inclinationMatrix;

    /**
     * Largest absolute azimuth seen so far, in radians and never above pi; update makes it the
     * reset threshold of both filters.
     */
    private float maxAbsAzimuth;

    private SmoothingFilter azimuthFilter;
    private SmoothingFilter smoothFilter;

    private int heading;

    public HeadingTracker() {
        accelerometer = new float[3];
        magnetometer = new float[3];
        orientation = new float[3];
        rotationMatrix = new float[9];
        inclinationMatrix = new float[9];

        maxAbsAzimuth = 0.0F;

        azimuthFilter = new SmoothingFilter();
        smoothFilter = new SmoothingFilter();
    }

    public final int getHeading() {
        return heading;
    }

    public final boolean update(SensorEvent event) {
        if (event != null) {
            // Both arrays start zeroed until each sensor reports.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelerometer[0] = event.values[0];
                accelerometer[1] = event.values[1];
                accelerometer[2] = event.values[2];
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magnetometer[0] = event.values[0];
                magnetometer[1] = event.values[1];
                magnetometer[2] = event.values[2];
            }

            // While either vector is still zero this call returns false, so update reports false
            // and heading keeps its previous value.
            if (SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, accelerometer, magnetometer)) {
                SensorManager.getOrientation(rotationMatrix, orientation);
                if (maxAbsAzimuth < Math.abs(orientation[0])) {
                    maxAbsAzimuth = Math.abs(orientation[0]);
                }

                float rawAzimuth = orientation[0];
                // A jump larger than this threshold restarts a filter at the new sample. Crossing
                // south, as from 3.1 to -3.1 radians (a gap of 6.2, above pi), therefore resets
                // instead of averaging toward north.
                azimuthFilter.setResetThreshold(maxAbsAzimuth);
                smoothFilter.setResetThreshold(maxAbsAzimuth);
                rawAzimuth = azimuthFilter.filter(rawAzimuth);
                rawAzimuth = smoothFilter.filter(rawAzimuth);
                heading = (int) Math.toDegrees(rawAzimuth);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
