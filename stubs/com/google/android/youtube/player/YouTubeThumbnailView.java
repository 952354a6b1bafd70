// Stand-in for the YouTube player API, which no registry serves: only the members this app calls.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Fetches no image: initialize reports at once whether the YouTube service is there. */
public class YouTubeThumbnailView extends ImageView {

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * developerKey is ignored here, while the real view passes it to the YouTube service and
     * reports back later.
     */
    public void initialize(String developerKey, OnInitializedListener listener) {
        YouTubeInitializationResult result = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getContext());
        if (result == YouTubeInitializationResult.SUCCESS) {
            listener.onInitializationSuccess(this, new YouTubeThumbnailLoader(this));
        } else {
            listener.onInitializationFailure(this, result);
        }
    }
}
