/*
 * Builds the home screen: each section button starts its activity through openOnClick, and App is
 * asked to attach its banner to this screen's layad container, both when the screen is created and
 * on every resume. The repeat on resume matters because other screens take the same banner view
 * while they are in front.
 */
package com.normeRex.rel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.normeRex.rel.Youtube.Open;

/**
 * Home screen: one button for each section, and the shared banner.
 */
public class MainActivity extends AppCompatActivity {
    App app;

    /**
     * Binds a click on the view with buttonId to a plain explicit intent for section, with no
     * extras. section is final so the anonymous listener can capture it.
     */
    private void openOnClick(int buttonId, final Class<?> section) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, section));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        LinearLayout layad = (LinearLayout) findViewById(R.id.layad);
        app = (App) getApplication();
        app.attachAdView(layad);

        openOnClick(R.id.bt_first, First.class);
        openOnClick(R.id.bt_videos, Open.class);
        openOnClick(R.id.bt_dokhoul, ContentListDokhoul.class);
        openOnClick(R.id.bt_favourite, ContentListFavourite.class);
        openOnClick(R.id.bt_soual, Soual_activity.class);
    }

    /**
     * Attaching again here pulls the single banner back from whichever screen held it last;
     * AppTest expects it inside this layad after a pause and resume.
     */
    @Override
    protected void onResume() {
        LinearLayout layad = (LinearLayout) findViewById(R.id.layad);
        app = (App) getApplication();
        app.attachAdView(layad);
        super.onResume();
    }
}
