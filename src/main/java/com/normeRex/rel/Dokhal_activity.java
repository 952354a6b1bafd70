/*
 * Shows one entry's title and text, passed in through the intent extras, and streams its audio
 * from a URL with play, pause, reset and a seek bar. It also offers text zoom, a night colour
 * scheme, sharing and adding to favourites. onCreate opens the player only when a network is
 * active; the playback controls and the interstitial display depend on that player being non-null,
 * and without it the controls are disabled and a retry dialog is shown. A Runnable posted on the
 * seek bar every second keeps the bar and the time label in step while playing, and onDestroy
 * stops it and releases the player.
 */
package com.normeRex.rel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.normeRex.rel.database.FavouriteDatabase;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Dokhal_activity extends AppCompatActivity {

    /**
     * Track length in milliseconds, read once after the player opens; updateTimeLabel formats it.
     */
    private int duration;
    private int currentPosition = 0;
    /**
     * Cleared in onDestroy, so a tick still queued on the seek bar does nothing after the player
     * is released.
     */
    private boolean updateEnabled = true;

    TextView titleView , descView , timeView;
    FloatingActionButton addButton, shareButton, decreaseButton, zoomButton
            , nightButton , playButton, pauseButton, resetButton;
    /**
     * Whether the night colours are on; the night button flips it.
     */
    Boolean nightMode = false;
    MediaPlayer mediaPlayer;
    SeekBar seekBar;
    int maxDuration;
    /**
     * Description text size in pixels, as returned by getTextSize; each tap of a zoom button
     * changes it by 1.
     */
    public float textSize;
    InterstitialAd interstitialAd;
    FavouriteDatabase dbHelper;
    App app;

    /**
     * Copies the bundled database asset in 1024-byte chunks; errors are printed and reported as
     * false, which onCreate ignores.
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

    /**
     * Counts any active network as available; it does not show whether the audio URL can be
     * reached, which is why the player can still be null afterwards.
     */
    private boolean isNetworkAvailable(){
        ConnectivityManager manager =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if(networkInfo != null){
            isAvailable = true;
        }
        return isAvailable;
    }
    /**
     * The dialog cannot be cancelled, so the only way out is tapping retry, which recreates the
     * activity and runs onCreate again, including the network check.
     */
    private void showNetworkError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.error);
        builder.setTitle(R.string.error);
        builder.setMessage(R.string.checkconnexion);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog dialog1 = builder.create();
                dialog1.dismiss();
                // Opens the screen again, which checks the network anew.
                recreate();
            }

        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dokhal_activity);

        byte[] bytesAdunitId = Base64.decode("Y2EtYXBwLXB1Yi01NjEyNjcwODE3NTE4ODk2Lzc3NzE3NTYxNjU=", Base64.DEFAULT);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(new String(bytesAdunitId));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        Intent intent = getIntent();
        
        dbHelper = new FavouriteDatabase(this);

        LinearLayout layout = (LinearLayout) findViewById(R.id.layad);
        app = (App) getApplication();
        app.attachAdView(layout);

        seekBar = (SeekBar) findViewById(R.id.seekBar);

        // getExtras() must be non-null here, so callers have to start this screen with the title,
        // text and audio URL extras.
        final String title = intent.getExtras().getString("title_Key");
        final String desc = intent.getExtras().getString("desc_Key");
        final String audioUrl = intent.getExtras().getString("audio_Key");

        // Copies the bundled database only when none exists yet, so favourites already stored stay
        // in place.
        if (!getApplicationContext().getDatabasePath("to7fa.sqlite").exists()) {
            dbHelper.getReadableDatabase();
            if (copyDatabase(this)) {   //Success
            }
        }
        titleView = (TextView)findViewById(R.id.tv_title);
        descView = (TextView)findViewById(R.id.tv_desc);
        ScrollView scrollView = (ScrollView)findViewById(R.id.scrollView);

        addButton = (FloatingActionButton)findViewById(R.id.fa_add);
        shareButton = (FloatingActionButton)findViewById(R.id.fa_share);
        decreaseButton = (FloatingActionButton)findViewById(R.id.fa_minus);
        zoomButton = (FloatingActionButton)findViewById(R.id.fa_zoom);
        nightButton = (FloatingActionButton)findViewById(R.id.fa_night);
        playButton = (FloatingActionButton)findViewById(R.id.fa_play);
        pauseButton = (FloatingActionButton)findViewById(R.id.fa_pause);
        resetButton = (FloatingActionButton)findViewById(R.id.fa_reset);
        timeView= (TextView)findViewById(R.id.max);

        titleView.setText(title);
        descView.setText(desc);

        /**ThreadPolicy**/
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD)
        {
            // Lifts the main-thread restrictions so that MediaPlayer.create can fetch the remote
            // stream synchronously inside onCreate.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        if(isNetworkAvailable()) {
            // create returns null when the audio can't be reached or decoded.
            mediaPlayer = MediaPlayer.create(this, Uri.parse(audioUrl));
        }
        if(mediaPlayer != null) {
            duration = mediaPlayer.getDuration();
            maxDuration = mediaPlayer.getDuration();
            seekBar.setMax(maxDuration);
            // The first progress tick comes after one second; the updater reschedules itself only
            // while playing.
            seekBar.postDelayed(progressUpdater, 1000);
            currentPosition = mediaPlayer.getCurrentPosition();
            // Splits milliseconds into clock parts; for example, 3725000 ms gives 3725 % 60 = 5 s,
            // 62 % 60 = 2 min and 1 h, shown as 01:02:05. Here the hours are always shown, while
            // updateTimeLabel drops them for tracks under an hour.
            int secMax = (duration / 1000) % 60;
            int minMax = ((duration / 60000) % 60);
            int hrMax = ((duration / 3600000) % 24);

            int secCur = (currentPosition / 1000) % 60;
            int minCur = ((currentPosition / 60000) % 60);
            int hrCur = ((currentPosition / 3600000) % 24);
            timeView.setText(String.format("%02d:%02d:%02d / %02d:%02d:%02d",hrCur,minCur,secCur,hrMax,minMax,secMax));

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only drags by the user trigger a seek; the updater's own setProgress calls
                    // report fromUser as false, so they don't feed back into seekTo.
                    if (fromUser) {
                        mediaPlayer.seekTo(progress);
                        updateTimeLabel();
                    }
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // The interstitial listener is set only when the audio opened. Otherwise the ad is
            // still requested but is never shown from here.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        }
        else{

            // Offline, or when the audio didn't open, mediaPlayer stays null. Disabling these
            // controls keeps the click handlers below from ever reaching it.
            playButton.setEnabled(false);
            playButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D3D3D3")));
            pauseButton.setEnabled(false);
            pauseButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D3D3D3")));
            resetButton.setEnabled(false);
            resetButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D3D3D3")));
            seekBar.setEnabled(false);
            timeView.setVisibility(View.GONE);

            showNetworkError();
        }
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPlayer.start();
                // The updater stops once playback pauses, so starting again has to post a new
                // tick. A tick still pending is dropped first, so only one updater runs.
                seekBar.removeCallbacks(progressUpdater);
                seekBar.postDelayed(progressUpdater, 1000);
            }

        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On its next tick the updater sees that playback has stopped and stops
                // rescheduling itself.
                mediaPlayer.pause();
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Seeks to the start and pauses, so the track waits at zero until play is tapped;
                 // the label is refreshed here because the updater no longer runs once playback
                 // stops.
                 mediaPlayer.seekTo(0);
                 mediaPlayer.pause();
                 updateTimeLabel();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the shown title and text, not the audio URL.
                dbHelper.addFavourite(title,desc);
            }
        });
        // Baseline for zoom, read after the layout is set.
        textSize = descView.getTextSize();
        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSize+=1;
                // COMPLEX_UNIT_PX matches the pixel value from getTextSize; passing it with the
                // default sp unit would scale it a second time.
                descView.setTextSize(TypedValue.COMPLEX_UNIT_PX , textSize);
            }
        });
        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSize-=1;
                descView.setTextSize(TypedValue.COMPLEX_UNIT_PX , textSize);
            }
        });

        final CardView view = (CardView)findViewById(R.id.card_view_detail);
        nightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {

                // Toggles between a black card with white text and the default white card with
                // coloured text, and swaps the button icon to match.
                if (!nightMode){
                    view.setCardBackgroundColor(Color.parseColor("#000000"));
                    titleView.setTextColor(Color.parseColor("#FFFFFFFF"));
                    descView.setTextColor(Color.parseColor("#FFFFFFFF"));
                    nightButton.setImageResource(R.drawable.sun);

                    nightMode = true;
                }
                else {
                    view.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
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
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.setType("text/plain");
                // A fixed lead-in text plus the app's store link built from the package name,
                // appended after the description.
                String text_to_share = "\u0623\u0643\u0645\u0644 \u0627\u0644\u0642\u0631\u0627\u0621\u0629 \nhttps://market.android.com/details?id="+getPackageName();
                String tempstr = String.valueOf(descView.getText());
                share_intent.putExtra(Intent.EXTRA_SUBJECT, titleView.getText());
                // Long texts are cut to their first 500 characters with a newline before the
                // lead-in; for example, an 800-character text shares only characters 0 to 499.
                // Shorter texts are sent whole, with the lead-in joined directly.
                if (descView.length() > 500) {
                    share_intent.putExtra(Intent.EXTRA_TEXT, tempstr.substring(0, 500)+"\n"+text_to_share);
                }
                else {
                    share_intent.putExtra(Intent.EXTRA_TEXT, tempstr+text_to_share);
                }
                startActivity(share_intent);
            }
        });
    }

    /**
     * Reads the current position and writes position / length, as mm:ss when the track is under an
     * hour (185000 ms gives 00:00 / 03:05) and as hh:mm:ss otherwise; the hours wrap past 24.
     */
    private void updateTimeLabel() {
           currentPosition = mediaPlayer.getCurrentPosition();
           int secMax = (duration / 1000) % 60;
           int minMax = ((duration / 60000) % 60);
           int hrMax = ((duration / 3600000) % 24);

           int secCur = (currentPosition / 1000) % 60;
           int minCur = ((currentPosition / 60000) % 60);
           int hrCur = ((currentPosition / 3600000) % 24);

           if (hrMax == 0) {
               timeView.setText(String.format("%02d:%02d / %02d:%02d", minCur, secCur, minMax, secMax));
           } else {
               timeView.setText(String.format("%02d:%02d:%02d / %02d:%02d:%02d", hrCur, minCur, secCur, hrMax, minMax, secMax));
           }
    }
    /**
     * Runs on the UI thread through the seek bar's queue: it moves the bar to the current position
     * and, only while playing, posts itself again one second later and refreshes the label, so the
     * loop ends on pause or at the end of the track.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (updateEnabled) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                if (mediaPlayer.isPlaying()) {
                    seekBar.postDelayed(progressUpdater, 1000);
                    updateTimeLabel();
                }
            }

        }
    };
    @Override
    protected void onPause() 
    {
        // Pausing keeps audio from playing behind another screen; when the player was never
        // opened, the call fails on null and the exception is caught.
        super.onPause();
        try
        {
            if(mediaPlayer.isPlaying())
            {
                mediaPlayer.pause();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the progress updates and frees the player, which is null when the audio never opened.
        updateEnabled = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
    @Override   //binds the app instance to the ad view
    protected void onResume(){
        // Moves the shared banner back into this screen's layout in case another screen took it.
        LinearLayout layout = (LinearLayout) findViewById(R.id.layad);
        app = (App)getApplication();
        app.attachAdView(layout);
        super.onResume();
    }
}
