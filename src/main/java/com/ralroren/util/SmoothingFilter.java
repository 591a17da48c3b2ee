/*
 * Applies exponential smoothing with factor 0.09 over a window of the last 500 samples. Each
 * filter call shifts the window, appends the sample, recomputes every smoothed value from the
 * oldest one and returns the newest. A sample farther than resetThreshold from the previous sample
 * refills the whole window, so the output jumps straight to that sample.
 */
package com.ralroren.util;

public final class SmoothingFilter {
    private float[] samples;
    private float[] smoothed;
    private int windowSize;
    private float alpha;
    private float resetThreshold;

    public SmoothingFilter() {
        samples = new float[500];
        smoothed = new float[500];
        windowSize = 500;
        alpha = 0.09F;
        resetThreshold = 6.05F;
        fill(0.0F);
    }

    private void fill(float value) {
        int index = 0;

        while (index < windowSize) {
            samples[index] = value;
            smoothed[index] = value;
            index++;
        }
    }

    public final float filter(float sample) {
        if (Math.abs(samples[windowSize - 1] - sample) > resetThreshold) {
            fill(sample);
        }

        int index = 1;
        while (index < windowSize) {
            samples[index - 1] = samples[index];
            smoothed[index - 1] = smoothed[index];
            index++;
        }

        samples[windowSize - 1] = sample;
        index = 1;

        while (index < windowSize) {
            // Example with a zero window and a threshold above 1: input 1.0 returns 0.09, and a
            // second 1.0 returns 0.09 + 0.09 x 0.91 = 0.1719.
            smoothed[index] = smoothed[index - 1] + alpha * (samples[index] - smoothed[index - 1]);
            index++;
        }

        return smoothed[windowSize - 1];
    }

    public final void setResetThreshold(float threshold) {
        resetThreshold = threshold;
    }
}
