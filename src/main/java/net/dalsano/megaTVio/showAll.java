/*
 * onCreate inflates the layout, enables JavaScript, installs a default WebViewClient and only then
 * loads the urlToLoad extra, so a subclass can set that extra before calling it.
 */
package net.dalsano.megaTVio;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page of the "urlToLoad" extra in a WebView. Its links open inside the WebView.
 */
public class showAll extends Activity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_all);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("urlToLoad"));
    }
}
