/*
 * Keeps one PageTimeModel per page id. As the user moves through pages, it pauses every timer and
 * starts the ones for the pages now on screen. In portrait, and at either end of the list, one
 * page is shown at full weight; elsewhere in landscape, two adjacent pages each count half.
 * collectTimes pauses all timers and reports each page's total in seconds, in the order pages were
 * first seen.
 */
package com.torritro.folderfan.common.tracking;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.torritro.folderfan.api.models.Page;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Model and helpers for tracking page times
 */
public final class PageTimeTracker {

    private final Map<String, PageTimeModel> pageTimes;

    /**
     * Read once, when the tracker is built; later configuration changes are not seen.
     */
    private final boolean isPortrait;

    public PageTimeTracker(final Resources resources) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        isPortrait = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        pageTimes = new LinkedHashMap<>();
    }
    // add it into the map if it needs to be
    private void trackPage(
            final Page page,
            final boolean isTopPage
    ) {
        // A page's ratio is fixed when the page is first seen. A page first tracked as half of a
        // pair keeps 0.5 even when it is later shown alone.
        if (!pageTimes.containsKey(page.getId())) {
            pageTimes.put(
                    page.getId(),
                    new PageTimeModel(0, 0, isTopPage
                            ? 1.0
                            : 0.5
                    )
            );
        }
        final PageTimeModel pageTimeModel = pageTimes.get(page.getId());
        if (pageTimeModel != null) {
            pageTimeModel.startTracking();
        }
    }

    public void clear() {
        // Also drops any running timers, without banking their time.
        pageTimes.clear();
    }

    public void stopRunningTimers() {
        for (final Map.Entry<String, PageTimeModel> entry : pageTimes.entrySet()) {
            final PageTimeModel entryTimeModel = entry.getValue();
            if (entryTimeModel != null
                    && entryTimeModel.isTracking()
            ) {
                entryTimeModel.stopTracking();
            }
        }
    }

    public void onPageSelected(
            int position,
            List<? extends Page> pages
    ) {
        Intrinsics.checkNotNullParameter(pages, "pages");
        // pause whatever is currently running
        stopRunningTimers();
        // if it's in landscape and the user is viewing a page by himself he can't double count the page
        if (isPortrait
                || position == 0
                || position == pages.size() - 1
        ) {
            trackPage(
                    pages.get(position),
                    true
            );
        }
        // in landscape the user is viewing 2 pages at the same time so we have to tick both
        else {
            // The position must be a valid index. This branch runs only below the last index, so
            // position + 1 also exists. Example: in landscape with five pages, position 2 tracks
            // pages 2 and 3 at 0.5 each, so four seconds there adds 2000 ms to both.
            trackPage(
                    pages.get(position),
                    false
            );
            trackPage(
                    pages.get(position + 1),
                    false
            );
        }
    }

    public Map<String, Float> collectTimes() {
        stopRunningTimers();
        final Map<String, PageTimeModel> times = pageTimes;
        // Timers stay stopped and totals are not reset, so a second call with no new selections
        // returns the same values. Each total is divided by 1000, so 1500 ms becomes 1.5.
        Map result = new LinkedHashMap(
                MapsKt.mapCapacity(times.size())
        );
        for (final Map.Entry<String, PageTimeModel> entry : times.entrySet()) {
            final Object key = entry.getKey();
            final PageTimeModel value = entry.getValue();
            final Float seconds = value != null
                    ? Float.valueOf(
                    value.getTrackedTimeInMillis() / 1000F
            )
                    : null;
            ((Map) result).put(key, seconds);
        }
        return result;
    }
}
