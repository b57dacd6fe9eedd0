/*
 * Web viewer that loads the intent's url into a WebView, keeps link taps inside that WebView, and
 * copies each page's title into the title bar. With a null or empty url nothing loads, and the
 * title bar keeps the text from its layout.
 */
package com.dorronor.shbstaff.activity;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorronor.shbstaff.R;

/**
 * Shows the web page of the "url" extra (help, protocol and privacy pages) under the title bar,
 * whose title is the page's title.
 */
public class WhatSpeechActivity extends BaseActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_what_speech);
        final TextView titleName = findViewById(R.id.title_name);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        // Links open inside this screen.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs for each page that loads, so the title follows navigation.
                titleName.setText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        // The protocol urls are null until the server has sent them.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
