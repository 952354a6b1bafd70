// Stand-in for the YouTube player API, which no registry serves: only the members this app calls.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;

public final class YouTubeApiServiceUtil {
    static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    /** SUCCESS when the YouTube app, which plays the videos, is installed. */
    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        try {
            // Only checks that the package is installed; the real API also reports an outdated or
            // disabled YouTube app.
            context.getPackageManager().getPackageInfo(YOUTUBE_PACKAGE, 0);
            return YouTubeInitializationResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return YouTubeInitializationResult.SERVICE_MISSING;
        }
    }
}
