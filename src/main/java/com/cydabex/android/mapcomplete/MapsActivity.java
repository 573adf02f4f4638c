/*
 * Shows a full-screen WebView that loads a remote map web page, with JavaScript and DOM storage
 * turned on so the page's scripts can run and keep local data.
 */
package com.cydabex.android.mapcomplete;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MapsActivity extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it
        // off to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://mapcomplete.org");
    }

}
