/*
 * Plays the page named by the "url" extra in a full-screen WebView, lets the page show video full
 * screen, and refreshes an ad banner on a timer. myWebViewClient lets only the launch URL load and
 * clicks a close element on each finished page. myWebChromeClient swaps the WebView for the page's
 * custom video view inside customViewContainer, and swaps it back. mCustomView is the shared state
 * that inCustomView, onStop and onKeyDown read to tell whether video is full screen. A Handler
 * runs AdViewBannerReglage four times, from launch to fifteen minutes, and onDestroy cancels any
 * run still queued.
 */
package net.dalsano.koora;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class StreamShowSport extends Activity {

    private WebView webView;
    private FrameLayout customViewContainer;
    private myWebChromeClient mWebChromeClient;
    private myWebViewClient mWebViewClient;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View mCustomView;
    Handler handler;
    private RelativeLayout relativead;
    private RelativeLayout relativetext;
    private TextView text_clar;
    int NCP=0;


    class myWebViewClient extends WebViewClient {
        /**
         * The URL the activity was launched with; it is the only address that navigation may
         * reload.
         */
        private String currentUrl;

        public myWebViewClient(String currentUrl) {
            this.currentUrl = currentUrl;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A request for exactly the launch URL is reloaded by hand, and any other address is
            // refused. Returning true in both cases means the WebView never follows a request on
            // its own. Example: a redirect to another address is dropped, while a link back to the
            // launch URL reloads it.
            if (url.equals(currentUrl)) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // After each load the script clicks the element with id db42c24ed9_close. If the page
            // has no such element, the script fails inside the page and the app is not affected.
            view.loadUrl("javascript:document.getElementById(\"db42c24ed9_close\").click();");

        }

    }

    class myWebChromeClient extends WebChromeClient {
        private Bitmap mDefaultVideoPoster;
        private View mVideoProgressView;

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback)
        {
            // The requested orientation is ignored; both overloads take the same path.
            onShowCustomView(view,callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            // Only one custom view is held at a time. A second request is answered at once by
            // reporting that view as hidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // onHideCustomView, inCustomView and onKeyDown rely on the stored view and callback.
            // The WebView is hidden so the video alone fills the screen.
            mCustomView = view;
            webView.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);
            customViewCallback = callback;
        }

        @Override
        public View getVideoLoadingProgressView() {

            // The progress view is inflated on the first request and reused for every later video
            // load.
            if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(StreamShowSport.this);
                mVideoProgressView = inflater.inflate(R.layout.video_progress, null);
            }
            return mVideoProgressView;

        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            // Returns early when nothing is shown, for example when onStop runs after the video
            // has already closed.
            if (mCustomView == null)
                return;

            // Undoes onShowCustomView: restores the WebView, empties the container and tells the
            // WebView through the stored callback that the view is gone. Clearing mCustomView lets
            // a new video go full screen.
            webView.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);
            mCustomView.setVisibility(View.GONE);
            customViewContainer.removeView(mCustomView);
            customViewCallback.onCustomViewHidden();
            mCustomView = null;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_stream2);
        customViewContainer =  findViewById(R.id.customViewContainer);
        webView =  findViewById(R.id.webView);
        handler = new Handler();
        relativead =  findViewById(R.id.relativead);
        relativetext =  findViewById(R.id.relativetext);
        // The text layout starts as GONE. The first AdViewBannerReglage run switches it to
        // INVISIBLE, and a loaded ad makes it visible.
        relativetext.setVisibility(View.GONE);

        final String url = getIntent().getStringExtra("url");
        mWebViewClient = new myWebViewClient(url);
        webView.setWebViewClient(mWebViewClient);
        mWebChromeClient = new myWebChromeClient();
        webView.setWebChromeClient(mWebChromeClient);
        WebSettings webSettings =webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.loadUrl(url);

        // Reload the banner immediately and then after 5, 10 and 15 minutes
        handler.postDelayed(new Runnable() {
            public void run() {
                AdViewBannerReglage();
            }
        }, 0);
        // Each run hides the banner, installs a fresh listener and sends a new ad request. The
        // Handler was created on the main thread in onCreate, so the runs happen there and may
        // touch views.
        handler.postDelayed(new Runnable() {
            public void run() {
                AdViewBannerReglage();
            }
        }, 300000L);

        handler.postDelayed(new Runnable() {
            public void run() {
                AdViewBannerReglage();
            }
        }, 600000L);

        handler.postDelayed(new Runnable() {
            public void run() {
                AdViewBannerReglage();
            }
        }, 900000L);
    }

    public boolean inCustomView() {
        return (mCustomView != null);
    }

    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the WebView stop and restart its page processing in
        // step with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending ad refreshes and releases the page and the banner.
        handler.removeCallbacksAndMessages(null);
        webView.destroy();
        ((AdView) findViewById(R.id.adView)).destroy();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // If the user leaves while video is full screen, the normal page view is restored, so the
        // activity comes back in its regular layout.
        if (inCustomView()) {
            hideCustomView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first exits full-screen video, then steps back through page history. Only when
        // neither applies does the key go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (inCustomView()) {
                hideCustomView();
                return true;
            }

            if (mCustomView == null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public void AdViewBannerReglage() {
        final AdView mAdView = this.findViewById(R.id.adView);
        // INVISIBLE keeps the banner's space in the layout while a new ad loads, whereas GONE
        // would collapse it.
        mAdView.setVisibility(View.INVISIBLE);
        relativead.setVisibility(View.INVISIBLE);
        relativetext.setVisibility(View.INVISIBLE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {
                NCP++;
            }

            @Override
            public void onAdLeftApplication() {
                // Leaving the app through the ad hides the banner until the next successful
                // refresh shows it again.
                mAdView.setVisibility(View.INVISIBLE);
                relativead.setVisibility(View.INVISIBLE);
                relativetext.setVisibility(View.INVISIBLE);
                NCP++;
            }

            @Override
            public void onAdClosed() {
            }

            private void showToast(String message) {
            }

            @Override
            public void onAdLoaded() {

                // Every successful load shows the banner and both layouts, with no first-load
                // limit. Each timed refresh that succeeds therefore brings the banner back.
                mAdView.setVisibility(View.VISIBLE);
                relativead.setVisibility(View.VISIBLE);
                relativetext.setVisibility(View.VISIBLE);


            }
        });


        // The request is sent after setAdListener, so its result reaches the listener installed in
        // this same call.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


    }

}
