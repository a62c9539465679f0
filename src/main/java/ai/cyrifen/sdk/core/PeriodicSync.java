/*
 * Computes the next daily sync time for a storage key. A random time of day is chosen once,
 * persisted in multi-process storage, and then placed on today or tomorrow. init must run before
 * getSyncTime, which otherwise throws IllegalStateException.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;

import app.tracking.sdk.util.DateFormats;

import java.util.Date;
import java.util.Random;

public class PeriodicSync {

    private static final String logTag = "g1";
    private static MultiProcessStorage storage;

    static long getSyncTime(String key)
    {
        // The window is 10800 to 21600 seconds after midnight, that is 03:00 to 06:00, counted
        // from the UTC day start used in computeSyncTime.
        return computeSyncTime(key, 10800, 21600);
    }

    /**
     Returns a random time of day in milliseconds, chosen from the given bounds (in seconds since midnight).
     */
    private static long computeRandomOffset(int beginSeconds, int endSeconds)
    {
        // A negative range wraps past midnight, an empty range counts as one hour
        int maxOffset = endSeconds - beginSeconds;
        if (maxOffset < 0)
        {
            maxOffset += 86400;
        }
        else if (maxOffset == 0)
        {
            maxOffset = 3600;
        }

        // delta lies between 0 and maxOffset-1; for example, begin 10800 and end 21600 give a
        // second of day from 10800 to 21599.
        int delta = new Random().nextInt(maxOffset);
        int secondOfDay = beginSeconds <= endSeconds ? beginSeconds + delta : endSeconds + delta;
        return secondOfDay % 86400 * 1000;
    }

    private static long computeSyncTime(String key, int beginSeconds, int endSeconds)
    {
        CyrifenLogger.log("SDK_FLOW - METHOD_START", logTag + ".getSyncTime(" + key + ")");

        checkInitialised();

        // The offset is drawn only on first use of a key, so later calls keep the same time of
        // day.
        if (!storage.contains(key))
        {
            storage.putLong(key, computeRandomOffset(beginSeconds, endSeconds));
            storage.commit();
        }
        long syncTimeOffset = storage.getLong(key, beginSeconds * 1000);

        long now = System.currentTimeMillis();
        long day = 60 * 60 * 24 * 1000;    // 24 hours
        // Epoch milliseconds are floored to a whole day, so the offset counts from UTC midnight.
        long todayStart = (now / day) * day;
        long syncTime = todayStart + syncTimeOffset;
        // A time already past or within five minutes moves to the next day; for example, an offset
        // of 04:00 with now at 03:58 gives tomorrow at 04:00.
        if (syncTime <= now + 5 * 60 * 1000)
        {
            syncTime += day;
        }

        CyrifenLogger.log("SDK_FLOW",
                "syncTime = " + DateFormats.timestamp.format(new Date(syncTime)) + " (" + syncTime + ")");

        CyrifenLogger.log("SDK_FLOW - METHOD_END", logTag + ".getSyncTime(" + key + ")");

        return syncTime;
    }

    private static boolean isInitialised()
    {
        return storage != null;
    }

    private static void checkInitialised()
    {
        if (!isInitialised())
        {
            throw new IllegalStateException("PeriodicSync has not yet been initialised.");
        }
    }

    public static void init(@NonNull Context context)
    {
        if (!isInitialised())
        {
            CyrifenLogger.initialize(context);
            storage = MultiProcessStorage.open(context, "cyrifen_multi_process_storage");
        }
    }

}
