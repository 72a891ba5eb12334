/*
 * Opens a full-screen WebView on the URL passed in EXTRA_URL; start builds the Intent that puts it
 * there and onCreate reads it.
 */
package com.welbelia.basic.pub.view.page.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web page whose URL it is started with.
 */
public class WebViewActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "extra_url";

    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a WebViewClient set, links in the page load inside this view instead of going out
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
