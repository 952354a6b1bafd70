/*
 * Lists the favourites stored in the bundled SQLite database, along with the shared banner and an
 * interstitial that pops up as soon as it loads. On first run the database is copied from the
 * assets to the app's database path; unlike the entry list, the favourites are read whether or not
 * that copy succeeds. The back key starts MainActivity afresh, and onResume re-attaches the shared
 * banner.
 */
package com.normeRex.rel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.normeRex.rel.adapter.FavouriteAdapter;
import com.normeRex.rel.database.FavouriteDatabase;
import com.normeRex.rel.model.FavouriteItem;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ContentListFavourite extends AppCompatActivity {
    private FavouriteDatabase dbHelper;
    private ListView listView;
    private List<FavouriteItem> items;
    private FavouriteAdapter adapter;
    InterstitialAd interstitialAd;
    App app;

    /**
     * Copies the asset in 1024-byte chunks and logs once done; a failure is printed and reported
     * as false, which onCreate does not act on.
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
            Log.w("MainActivity","DB copied");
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
        setContentView(R.layout.activity_content_list_favourite);

        byte[] bytes = Base64.decode("Y2EtYXBwLXB1Yi01NjEyNjcwODE3NTE4ODk2Lzc3NzE3NTYxNjU=", Base64.DEFAULT);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(new String(bytes));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Shows the interstitial as soon as it has loaded, with no user action needed.
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                  showInterstitial();
            }
        });
        listView = (ListView)findViewById(R.id.rv_favourite);
        dbHelper = new FavouriteDatabase(this);

        LinearLayout layout = (LinearLayout) findViewById(R.id.layad);
        app = (App)getApplication();
        app.attachAdView(layout);
        // Runs only when no database file exists, so an existing file and the favourites written
        // to it are kept.
        if (!getApplicationContext().getDatabasePath("to7fa.sqlite").exists()) {
            dbHelper.getReadableDatabase();
            if (copyDatabase(this)) {   //Success

            }
        }

        // Read after the copy attempt, so the first launch already lists the rows bundled in the
        // asset.
        items = dbHelper.getFavourites();
        adapter = new FavouriteAdapter(ContentListFavourite.this, items);
        listView.setAdapter(adapter);

    }
    @Override
    protected  void onResume(){
        // Takes the shared banner back from whichever screen held it last.
        LinearLayout layout = (LinearLayout) findViewById(R.id.layad);
        app = (App)getApplication();
        app.attachAdView(layout);
        super.onResume();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts MainActivity and is consumed by returning true, instead of the default back
        // handling; other keys are reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Intent mainactivity = new Intent(this, MainActivity.class);
            startActivity(mainactivity);
            return true;
        }
        return false;
    }
}
