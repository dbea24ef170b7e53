/*
 * Loads the page named by the "url" intent extra into a full-screen WebView and runs an ad banner
 * alongside it. The WebViewClient keeps the user on the first page by cancelling link navigation,
 * and after each page load it hides one overlay element with a script. AdViewBannerReglage hides
 * the banner and its two surrounding layouts, then requests one ad. Its listener shows them on the
 * first successful load only, using the NCP counter that its callbacks share.
 */
package net.dalsano.koora;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Stream extends AppCompatActivity {

    WebView webView;
    private View mCustomView;
    private FrameLayout customViewContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private RelativeLayout relativead;
    private RelativeLayout relativetext;
    int NCP=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Window features must be requested before setContentView, or the platform throws.
        // FLAG_FULLSCREEN also hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_stream_show_sport);
        getSupportActionBar().hide();


        // The same URL string feeds both the WebClient and the initial loadUrl below.
        String url = getIntent().getStringExtra("url");
        relativead =  findViewById(R.id.relativead);
        relativetext =  findViewById(R.id.relativetext);

        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebClient(url));
        // Both custom-view callbacks are empty, so the page's full-screen video requests produce
        // no change of view in this activity.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {


            }
            @Override
            public void onHideCustomView() {


            }
        });
        // JavaScript must be on for the stream page and for the script run in onPageFinished. DOM
        // storage lets pages keep state in localStorage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);

        webView.loadUrl(url);

        AdViewBannerReglage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView and the banner are destroyed together with the activity, so neither keeps
        // working after it is gone.
        webView.destroy();
        ((AdView) findViewById(R.id.adView)).destroy();
    }



    class WebClient extends WebViewClient {

        private String currentUrl;
        public WebClient(String currentUrl) {
            this.currentUrl = currentUrl;
        }
        /**
         * Returning true tells the WebView the request was handled, so link clicks and
         * page-started redirects do not load anything.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Block all navigation away from the loaded page
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // The script sets display to none on the element with id floatLayer1. The trailing
            // void(0) makes the javascript: URL evaluate to undefined, so the WebView does not
            // replace the page with the script's result.
            view.loadUrl("javascript:document.getElementById('floatLayer1').style.display = 'none';void(0)");
        }

    }

    /**
     * The banner and both layouts start as GONE, so they take no space until an ad has loaded.
     */
    public void AdViewBannerReglage() {
        final AdView mAdView = this.findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
        relativead.setVisibility(View.GONE);
        relativetext.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {
                // Any nonzero NCP stops a later onAdLoaded from showing the banner again.
                NCP++;
            }

            @Override
            public void onAdLeftApplication() {
                // Leaving the app through the ad hides the banner and both layouts, and raising
                // NCP keeps them hidden.
                mAdView.setVisibility(View.GONE);
                relativead.setVisibility(View.GONE);
                relativetext.setVisibility(View.GONE);
                NCP++;
            }

            @Override
            public void onAdClosed() {
                showToast("Ad closed.");
            }

            private void showToast(String message) {
            }

            @Override
            public void onAdLoaded() {

                // The banner is shown only while it is still GONE and NCP is zero. Example: the
                // first load sees NCP 0, shows all three views and sets NCP to 1. Any later load
                // then sees 1 and leaves them as they are.
                if (mAdView.getVisibility() == View.GONE && NCP == 0) {
                    mAdView.setVisibility(View.VISIBLE);
                    relativead.setVisibility(View.VISIBLE);
                    relativetext.setVisibility(View.VISIBLE);
                    NCP++;
                }


            }

        });


        // The request goes out only after the listener is set, so its result reaches the listener.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


    }


}
