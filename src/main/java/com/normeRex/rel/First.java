/*
 * Shows a web page in a WebView with JavaScript enabled, with the shared banner attached into
 * layad on create and again on resume. Navigation to any URL that begins with the start page's
 * address stays inside the WebView. Every other URL is handed to the system as an ACTION_VIEW
 * intent.
 */
package com.normeRex.rel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class First extends Activity {
    App app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first);
        LinearLayout layad = (LinearLayout) findViewById(R.id.layad);
        app = (App) getApplication();
        app.attachAdView(layad);
        WebView myWebView = (WebView) findViewById(R.id.webView1);
        myWebView
                .loadUrl("https://portal.example/myapp/index.php");
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Stay inside the web view for the start page, open everything else externally
                if (url != null
                        && url.startsWith("https://portal.example/myapp/index.php")) {
                    return false;
                } else {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
            }

        });
    }

    @Override
    protected void onResume() {
        LinearLayout layad = (LinearLayout) findViewById(R.id.layad);
        app = (App) getApplication();
        app.attachAdView(layad);
        super.onResume();
    }


}
