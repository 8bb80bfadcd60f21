// Plain stand-in for the Flurry analytics agent (not served here): logs the called members to android.util.Log.
package com.flurry.android;

import android.util.Log;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void logEvent(String eventId) {
        Log.i(TAG, "event: " + eventId);
    }

    public static void setReportLocation(boolean reportLocation) {
        Log.i(TAG, "report location: " + reportLocation);
    }
}
