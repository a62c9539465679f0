/*
 * Accumulates the viewing time for one page, scaled by a fixed ratio, across repeated start and
 * stop calls. A start time of 0 marks the model as idle. stopTracking adds the scaled time since
 * the start to the total and returns the model to idle. startTracking first banks any running
 * interval, then restarts.
 */
package com.torritro.folderfan.common.tracking;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Simple model allowing for stopping and starting tracking of page times
 */
public final class PageTimeModel {

    private long trackedTimeInMillis;
    /**
     * System clock millis when the current interval began, or 0 when idle; any value of 1 or more
     * counts as running.
     */
    private long currentTrackingStartTime;
    private final double resultRatio;

    public PageTimeModel(
            final long trackedTimeInMillis,
            final long currentTrackingStartTime,
            final double resultRatio
    ) {
        this.trackedTimeInMillis = trackedTimeInMillis;
        this.currentTrackingStartTime = currentTrackingStartTime;
        this.resultRatio = resultRatio;
    }

    /**
     * Bits 1, 2 and 4 of mask select the defaults for the three arguments: 0, 0, and a ratio of
     * 1.0.
     */
    public PageTimeModel(
            final long trackedTimeInMillis,
            final long currentTrackingStartTime,
            final double resultRatio,
            final int mask,
            final DefaultConstructorMarker marker
    ) {
        this(
                (mask & 1) != 0 ? 0L : trackedTimeInMillis,
                (mask & 2) != 0 ? 0L : currentTrackingStartTime,
                (mask & 4) != 0 ? 1.0D : resultRatio
        );
    }

    public PageTimeModel() {
        // Mask 7 selects every default, so the 0.0 ratio passed here is replaced by 1.0.
        this(
                0,
                0,
                0.0D,
                7,
                null
        );
    }

    public long getTrackedTimeInMillis() {
        return trackedTimeInMillis;
    }

    /**
     * @return time elapsed since tracking started, scaled by the result ratio
     */
    private int computeElapsedRatio() {
        final double elapsedSinceStart = System.currentTimeMillis()
                - currentTrackingStartTime;
        // Multiplies the elapsed millis by the ratio and truncates the result to int: 3000 ms at
        // 0.5 gives 1500. The cast clamps a product beyond the int range to Integer.MAX_VALUE.
        return (int) (elapsedSinceStart * resultRatio);
    }

    public boolean isTracking() {
        return currentTrackingStartTime >= 1L;
    }

    public void startTracking() {
        // if we are counting stop us
        if (isTracking()) {
            stopTracking();
        }
        currentTrackingStartTime = System.currentTimeMillis();
    }

    public void stopTracking() {
        if (!isTracking()) {
            return;
        }
        // The time must be banked before the start time is cleared, because computeElapsedRatio
        // reads the start time.
        trackedTimeInMillis += computeElapsedRatio();
        currentTrackingStartTime = 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (this != other) {
            if (other instanceof PageTimeModel) {
                final PageTimeModel otherModel = (PageTimeModel) other;
                if (trackedTimeInMillis == otherModel.trackedTimeInMillis
                        && currentTrackingStartTime == otherModel.currentTrackingStartTime
                        && Double.compare(resultRatio, otherModel.resultRatio) == 0
                ) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final long tracked = trackedTimeInMillis;
        final long start = currentTrackingStartTime;
        final long ratioBits = Double.doubleToLongBits(resultRatio);
        return ((int) (tracked ^ tracked >>> 32) * 31 + (int) (start ^ start >>> 32)) * 31
                + (int) (ratioBits ^ ratioBits >>> 32);
    }

    @Override
    public String toString() {
        return "PageTimeModel(trackedTimeInMillis=" + trackedTimeInMillis
                + ", currentTrackingStartTime=" + currentTrackingStartTime
                + ", resultRatio=" + resultRatio + ")";
    }
}
