/*
 * Shows a list of audio entries read from a bundled SQLite database, along with the app-wide
 * banner and an interstitial that is shown as soon as it loads. On first run the database file is
 * copied from the assets to the app's database path before the list is read; if that copy fails,
 * the screen stays without a list. onResume re-attaches the shared banner, since another screen
 * may have moved it into its own layout.
 */
package com.normeRex.rel;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.normeRex.rel.adapter.DokhalAdapter;
import com.normeRex.rel.database.FavouriteDatabase;
import com.normeRex.rel.model.AudioItem;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Lists the entries read through FavouriteDatabase and hosts the shared banner plus an interstitial.
 */
public class ContentListDokhoul extends AppCompatActivity {
    private FavouriteDatabase dbHelper;
    private ListView listView;
    private List<AudioItem> items;
    private DokhalAdapter adapter;
    InterstitialAd interstitialAd;
    App app;

    /**
     * Streams the asset in 1024-byte chunks to the database path; any exception is printed and
     * reported as false, and onCreate then stops before building the list.
     */
    private boolean copyDatabase(Context context) { //copyDatabase
        try {
            InputStream inputStream = context.getAssets().open("to7fa.sqlite");
            String outFileName = getBaseContext().getDatabasePath("to7fa.sqlite").getPath();
            OutputStream outputStream = new FileOutputStream(outFileName);
            byte[] buff = new byte[1024];
            int length = 0;
            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, length);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }
    private void showInterstitial() {
        // Show ad if available.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_list_dokhoul);

        byte[] bytesAdunitIdIn = Base64.decode("Y2EtYXBwLXB1Yi01NjEyNjcwODE3NTE4ODk2LzEwNDA2NzUzNjE=", Base64.DEFAULT);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(new String(bytesAdunitIdIn));
        AdRequest adRequestIn = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequestIn);
        // The listener shows the ad the moment loading finishes, so it appears over this screen by
        // itself, without any user action.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
        listView = (ListView) findViewById(R.id.rv_dokhoul);
        dbHelper = new FavouriteDatabase(this);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layad);

        app = (App)getApplication();
        app.attachAdView(layout);

        // Copying only when no file exists keeps an existing database, and anything written to it,
        // from being replaced each time the screen opens.
        if (!getApplicationContext().getDatabasePath("to7fa.sqlite").exists()) {
            dbHelper.getReadableDatabase();
            if (copyDatabase(this)) {
            } else {

                return;
            }
        }
        // Reached only when the file already existed or the copy succeeded.
        items = dbHelper.getAudioItems();
        adapter = new DokhalAdapter(ContentListDokhoul.this, items);
        listView.setAdapter(adapter);

    }
    @Override   //binds the app instance to the ad view
    protected void onResume(){
        // Another activity may have taken the shared banner into its own layout; this moves it
        // back.
        LinearLayout layout = (LinearLayout) findViewById(R.id.layad);
        app = (App)getApplication();
        app.attachAdView(layout);
        super.onResume();
    }
}
