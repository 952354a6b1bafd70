// Stand-in for the YouTube player API, which no registry serves: only the members this app calls.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {

    /** An intent that opens the video in the YouTube app; its data is vnd.youtube:videoId. */
    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
            int timeMillis, boolean autoplay, boolean lightboxMode) {
        // developerKey, timeMillis, autoplay and lightboxMode are ignored here; the real player
        // intent passes them on.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId))
                .setPackage(YouTubeApiServiceUtil.YOUTUBE_PACKAGE);
    }
}
