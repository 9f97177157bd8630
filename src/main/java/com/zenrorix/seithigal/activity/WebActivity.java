package com.zenrorix.seithigal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrorix.seithigal.utils.Utils;

/**
 * Shows one post's page; opened from the news list or from a push notification.
 */
public class WebActivity extends Activity {
    boolean isFromNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Read once at creation; decides whether back brings up the main screen.
        isFromNotification = getIntent().getBooleanExtra(Utils.EXTRA_IS_FROM_NOTIFICATION, false);
        setTitle(getIntent().getStringExtra(Utils.EXTRA_WEBVIEW_TITLE));
        // Links followed from the page stay in this WebView rather than opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(Utils.EXTRA_WEBVIEW_URL));
    }

    @Override
    public void onBackPressed() {
        // Opened from a notification there is no main screen below this one to go back to.
        if (isFromNotification) {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Still finishes this activity after starting MainActivity, so going back leaves the list
        // on top.
        super.onBackPressed();
    }
}
