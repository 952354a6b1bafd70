/*
 * Shows one saved favourite entry whose id, title and body arrive as intent extras, and lets the
 * user delete it, share it, resize the body text and switch to a dark colour scheme. onCreate
 * starts an interstitial ad load that shows the ad as soon as it loads. It attaches the
 * application's banner into the layad container, and does so again in onResume. If no database
 * file exists yet, it copies the sqlite asset into the app's database path. Every button handler
 * closes over the extras and over the textSize and nightMode fields, which last only as long as
 * this activity instance.
 */
package com.normeRex.rel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.normeRex.rel.database.FavouriteDatabase;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Favourite_activity extends AppCompatActivity {
    TextView titleView;
    TextView descView;

    FloatingActionButton deleteButton;
    FloatingActionButton shareButton;
    FloatingActionButton minusButton;
    FloatingActionButton zoomButton;
    FloatingActionButton nightButton;

    App app;

    FavouriteDatabase dbHelper;
    InterstitialAd interstitialAd; // Interstitial Ad

    Boolean nightMode = false;


    /**
     * Streams the asset in 1 KB chunks into the database path under the same name, and
     * FileOutputStream truncates any file already there. It returns true only if every step
     * finished; any exception is printed and yields false. The streams are closed only on the
     * success path.
     */
    private boolean copyDatabase(Context context)
    {
        boolean  result = false;

        try {

            InputStream inputStream = context.getAssets().open("to7fa.sqlite");
            String outFileName = getBaseContext().getDatabasePath("to7fa.sqlite").getPath();

            OutputStream outputStream = new FileOutputStream(outFileName);

            byte[] buff = new byte[1024];
            int length = 0;
            // read returns -1 at end of stream, which ends the loop; each chunk writes only the
            // bytes actually read, so the final partial chunk is not padded.
            while ((length = inputStream.read(buff)) > 0)
            {
                outputStream.write(buff, 0, length);
            }

            outputStream.flush();
            outputStream.close();
            inputStream.close();

            Log.w("MainActivity","DB copied");

            result = true;

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }



    // Shows the interstitial if it is ready.
    private void showInterstitial() {
        // The isLoaded check keeps show() from running on an ad that has not finished loading.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Body text size in pixels. It starts from descView in onCreate and changes by 1 px for each
     * zoom or minus press.
     */
    public float textSize;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favourite_activity);
        //load intersitial ad
        byte[] data = Base64.decode("Y2EtYXBwLXB1Yi01NjEyNjcwODE3NTE4ODk2Lzc3NzE3NTYxNjU=", Base64.DEFAULT);
        interstitialAd = new InterstitialAd(this);
        // The ad unit id is kept Base64-encoded and is decoded into a String at runtime.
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


        dbHelper = new FavouriteDatabase(this);
        LinearLayout layad = (LinearLayout) findViewById(R.id.layad);
        app = (App) getApplication();
        app.attachAdView(layad);


        //code to copy database
        if (!getApplicationContext().getDatabasePath("to7fa.sqlite").exists())
        {
            dbHelper.getReadableDatabase();


            //Copy db
            copyDatabase(this);
        }


        Intent i = getIntent();
        // A missing id key reads as 0, and a missing title or body reads as null.
        final int id = i.getExtras().getInt("id_Key");
        final  String title = i.getExtras().getString("title_Key");
        final  String desc = i.getExtras().getString("desc_Key");


        titleView= (TextView) findViewById(R.id.tv_title);
        descView= (TextView) findViewById(R.id.tv_desc);
        deleteButton = (FloatingActionButton) findViewById(R.id.fa_delete);
        shareButton = (FloatingActionButton) findViewById(R.id.fa_share);
        minusButton = (FloatingActionButton) findViewById(R.id.fa_minus);
        zoomButton = (FloatingActionButton) findViewById(R.id.fa_zoom);
        nightButton = (FloatingActionButton) findViewById(R.id.fa_night);


        titleView.setText(title);
        descView.setText(desc);

        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the database before deleting. The activity then finishes and starts a new
                // ContentListFavourite, so the user lands back on the list instead of on the
                // deleted entry.
                dbHelper.openDatabase();
                dbHelper.deleteFavourite(id);

                finish();
                Intent intent = new Intent(getApplicationContext(), ContentListFavourite.class);
                startActivity(intent);



            }

        });

        // getTextSize returns pixels, so both handlers pass COMPLEX_UNIT_PX to stay in the same
        // unit. For example, 42 px becomes 43 after one zoom press and returns to 42 after one
        // minus press.
        textSize = descView.getTextSize();
        zoomButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 textSize = textSize + 1;
                descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            }

        });
        minusButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // There is no lower bound: each press subtracts another pixel.
                textSize = textSize - 1;
                descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            }

        });


        final CardView cardView = (CardView) findViewById(R.id.card_view_detail);
        nightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // nightMode flips on every press. From false, the card turns black, the text turns
                // white and the sun icon is shown. From true, the white card, the day text colours
                // and the night_mode icon come back.
                if (nightMode == false) {

                    cardView.setCardBackgroundColor(Color.parseColor("#000000"));
                    titleView.setTextColor(Color.parseColor("#FFFFFFFF"));
                    descView.setTextColor(Color.parseColor("#FFFFFFFF"));
                    nightButton.setImageResource(R.drawable.sun);

                    nightMode = true;
                }

                else {

                    cardView.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
                    titleView.setTextColor(Color.parseColor("#107896"));
                    descView.setTextColor(Color.parseColor("#757575"));
                    nightButton.setImageResource(R.drawable.night_mode);

                    nightMode = false;

                }


            }

        });

        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/html");
                // The link target is built from getPackageName, so it always names this app's own
                // package.
                String text = "<a href='market://details?id=" + getPackageName() + "'>إقرأ المزيد... </a>";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                // The shared text is at most the first 400 characters of desc, followed by the
                // HTML link rendered as a Spanned. For example, a 1000-character body sends
                // characters 0 to 399 plus the link, while a 120-character body is sent whole.
                sendIntent.putExtra(Intent.EXTRA_TEXT, TextUtils.concat(desc.substring(0, Math.min(400, desc.length())), Html.fromHtml(text)));
                startActivity(sendIntent);
            }
        });

    }

    @Override
    protected void onResume() {
        // The banner is attached again on every resume, not only in onCreate.
        LinearLayout layad = (LinearLayout) findViewById(R.id.layad);
        app = (App) getApplication();
        app.attachAdView(layad);
        super.onResume();
    }

}
