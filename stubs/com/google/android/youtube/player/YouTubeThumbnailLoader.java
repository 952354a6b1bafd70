// Stand-in for the YouTube player API, which no registry serves: only the members this app calls.
package com.google.android.youtube.player;

/** Makes its view stand for a video: the view's content description becomes the video id. */
public class YouTubeThumbnailLoader {
    private final YouTubeThumbnailView view;
    private boolean released;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setVideo(String videoId) {
        if (released) {
            throw new IllegalStateException("This loader has been released");
        }
        // No thumbnail image is fetched and no load listener is told, unlike the real loader.
        view.setContentDescription(videoId);
    }

    /** After this the loader can't be used again. */
    public void release() {
        released = true;
    }
}
