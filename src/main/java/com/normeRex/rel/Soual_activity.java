/*
 * Shows the PDF asset in a PDFView with a vertical scrollbar, and on every page change it shows a
 * toast with the page number and resets the zoom. Like the favourite screen, it loads an
 * interstitial that shows itself once loaded. It also attaches the application's banner into layad
 * on create and again on resume.
 */
package com.normeRex.rel;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.ScrollBar;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Soual_activity extends Activity {

    private int pageNumber = 0;
    App app;
    InterstitialAd interstitialAd; // Interstitial Ad

    // Shows the interstitial if it is ready.
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soual_activity);

        // This is the same encoded ad unit id string that Favourite_activity decodes.
        byte[] data = Base64.decode("Y2EtYXBwLXB1Yi01NjEyNjcwODE3NTE4ODk2Lzc3NzE3NTYxNjU=", Base64.DEFAULT);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(new String(data));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Set the adListener
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });


        LinearLayout layad = (LinearLayout) findViewById(R.id.layad);
        app = (App) getApplication();
        app.attachAdView(layad);

        final PDFView pdfView = (PDFView) findViewById(R.id.pdfv);
        final ScrollBar scrollbar = (ScrollBar)findViewById(R.id.scrollbar);
        pdfView.setScrollBar(scrollbar);
        scrollbar.setHorizontal(false);
        pdfView.fromAsset("to7fa.pdf")
                .defaultPage(1)
                .enableSwipe(true)
                .onLoad(new OnLoadCompleteListener() {
                    // The load-complete callback is empty, so nothing happens when loading
                    // finishes beyond the library's own behaviour.
                    @Override
                    public void loadComplete(int page) {
                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {

                        // The toast shows the page value passed to the listener exactly as
                        // received. resetZoom runs after every change, so each new page starts at
                        // the default zoom.
                        Toast.makeText(
                                Soual_activity.this,
                                "الصفحة: "+ String.valueOf(page),
                                Toast.LENGTH_SHORT).show();
                        pdfView.resetZoom();

                    }
                })
                .load();

    }
    @Override
    protected void onResume() {
        // The banner is attached again on every resume.
        LinearLayout layad = (LinearLayout) findViewById(R.id.layad);
        app = (App) getApplication();
        app.attachAdView(layad);
        super.onResume();
    }
}
