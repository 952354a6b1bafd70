/*
 * Hosts the YouTube lesson screen layout with the shared banner ad. On create it checks that the
 * YouTube API service is available and shows the service's error dialog if not. The banner is
 * paused and hidden in onPause, then made visible and attached again in onResume, so it stays
 * hidden while the activity is paused.
 */
package com.normeRex.rel.Youtube;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.normeRex.rel.App;
import com.normeRex.rel.R;

public class Open extends AppCompatActivity {
    App app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_main);

        LinearLayout layad = (LinearLayout) findViewById(R.id.layad);
        app = (App) getApplication();
        app.attachAdView(layad);

            /* Check that the YouTube API service is available */
        YouTubeInitializationResult playerResult = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this);
        if (playerResult != YouTubeInitializationResult.SUCCESS) {
            // The error dialog uses request code 0, and the activity carries on after showing it
            // even when the service is unavailable.
            playerResult.getErrorDialog(this,0).show();
        }
    }

    @Override
    protected void onPause() {
        final LinearLayout layad = (LinearLayout) findViewById(R.id.layad);
        app = (App) getApplication();
        app.pauseAd();
        layad.setVisibility(View.GONE);

        super.onPause();
    }

    @Override
    protected void onResume() {

        final LinearLayout layad = (LinearLayout) findViewById(R.id.layad);

        layad.setVisibility(View.VISIBLE);
        app = (App) getApplication();
        app.attachAdView(layad);

        super.onResume();
    }
}
