/*
 * Creates one banner ad when the application starts and lends it to whichever screen is showing:
 * each activity passes its own layout to attachAdView, which first pulls the banner out of its
 * previous parent. MobileAds is initialised before the banner is built, and the banner exists only
 * after onCreate has run, so the other methods depend on it having run.
 */
package com.normeRex.rel;

import android.app.Application;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Application class that holds a single banner ad view
 * which is reused by the various Activities
 */
public class App extends Application {

    /**
     * The single shared banner; it is null until onCreate sets it.
     */
    public AdView adView;

    public void pauseAd() {
        adView.pause();
    }

    public void attachAdView(LinearLayout layout) {
        // A view can have only one parent, so the banner is detached from the screen that last
        // held it; otherwise addView would throw IllegalStateException.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        layout.addView(adView);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The application ID and ad unit ID are kept Base64 encoded and turned back into strings
        // before use.
        byte[] bytesAppId = Base64.decode("Y2EtYXBwLXB1Yi01NjEyNjcwODE3NTE4ODk2fjMzNDE1NTY1Njc=", Base64.DEFAULT);
        byte[] bytesAdunitId = Base64.decode("Y2EtYXBwLXB1Yi01NjEyNjcwODE3NTE4ODk2LzYyOTUwMjI5Njg=", Base64.DEFAULT);

        MobileAds.initialize(getApplicationContext(), new String(bytesAppId));

        // Create the AdView
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(new String (bytesAdunitId));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
