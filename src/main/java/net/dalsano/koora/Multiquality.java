/*
 * Shows a web page from the "url" extra full screen, follows only links whose URL contains
 * "watch", and strips several page elements after each load. myWebChromeClient moves in-page
 * full-screen video into customViewContainer while mCustomView is set, and the back key and onStop
 * close it through onHideCustomView before doing anything else. A banner ad is requested at 0, 5,
 * 10 and 15 minutes. Each request hides the banner as INVISIBLE, and every successful load shows
 * it again. onDestroy cancels the pending requests and releases the WebView and the AdView.
 */
package net.dalsano.koora;

import android.app.Activity;
import android.app.Dialog;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Multiquality extends Activity {

	private WebView webView;
	private RelativeLayout relativead;
	private myWebChromeClient mWebChromeClient;
	private myWebViewClient mWebViewClient;
	/**
	 * Set while a full-screen view is in customViewContainer and null otherwise; it decides what
	 * back and onStop do.
	 */
	private View mCustomView;
	private FrameLayout customViewContainer;
	private WebChromeClient.CustomViewCallback customViewCallback;
	Handler handler;
	/**
	 * Incremented on each ad open and each time the ad takes the user out of the app.
	 */
	int NCP = 0;
	private RelativeLayout relativetext;
	Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_stream2);
		handler = new Handler();
		customViewContainer = (FrameLayout) findViewById(R.id.customViewContainer);
		
		webView = (WebView) findViewById(R.id.webView);

		dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.dialog_loading);
		dialog.setCancelable(false);
		relativead = (RelativeLayout) findViewById(R.id.relativead);
		relativetext = (RelativeLayout) findViewById(R.id.relativetext);
		// The text overlay starts GONE; the first AdViewBannerReglage switches it to INVISIBLE, so
		// from then on it keeps its space.
		relativetext.setVisibility(View.GONE);
		
		String url = getIntent().getStringExtra("url");
		mWebViewClient = new myWebViewClient(url);
		webView.setWebViewClient(mWebViewClient);
		mWebChromeClient = new myWebChromeClient();
		webView.setWebChromeClient(mWebChromeClient);
		
		
		WebSettings s = webView.getSettings(); 
        s.setJavaScriptEnabled(true); 
        s.setAppCacheEnabled(true); 
        s.setBuiltInZoomControls(true); 
        s.setSaveFormData(true); 
        s.setDomStorageEnabled(true); 
        s.setLoadWithOverviewMode(true); 
        webView.setHorizontalScrollBarEnabled(true); 
        webView.setVerticalScrollBarEnabled(true);
        
        webView.loadUrl(url);


		// A zero delay still defers the first ad request until onCreate has returned.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				AdViewBannerReglage();
			}
		}, 0);
		
		// 5 * 60000 = 300000 ms after creation; the 10 and 15 minute posts follow, four requests
		// in all.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				AdViewBannerReglage();
			}
		}, 5 *60000); // 5 min

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				AdViewBannerReglage();
			}
		}, 10 *60000); // 10 min

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				AdViewBannerReglage();
			}
		}, 15 *60000); // 15 min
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
		
			// Pauses the page's extra processing while the activity is in the background; onResume
			// undoes it.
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
		// Closes a full-screen video when the activity stops, so the activity returns showing the
		// WebView.
		if (inCustomView()) {
			hideCustomView();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// History entries come only from the "watch" links that shouldOverrideUrlLoading loads
		// itself, so going back steps through those pages.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (inCustomView()) {
				hideCustomView();
				return true;
			}

			if ((mCustomView == null) && webView.canGoBack()) {
				webView.goBack();
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	class myWebChromeClient extends WebChromeClient {

		private Bitmap mDefaultVideoPoster;
        private View mVideoProgressView;
        
        @Override
        public void onShowCustomView(View view, int requestedOrientation,
                CustomViewCallback callback) {
            // Drops the orientation hint and uses the two-argument path.
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view,
                CustomViewCallback callback) {
            // Only one full-screen view at a time: a new one that arrives while another is shown
            // is reported hidden at once and is not added.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            
            mCustomView = view;

            webView.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);
            customViewCallback = callback;
        }
        
        @Override
    	public View getVideoLoadingProgressView() {

            // Inflated once, on the first request, then returned every time.
            if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(Multiquality.this);
                mVideoProgressView = inflater.inflate(R.layout.video_progress, null);
            }
            return mVideoProgressView;
        }
        
        @Override
        public void onHideCustomView() 
        {
    		super.onHideCustomView();
    		// Returns early when nothing is shown, so a second call from back or onStop does
    		// nothing.
    		if (mCustomView == null)
                return;

            // Show the webview again.
    		webView.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);

            // Hide the custom view.
            mCustomView.setVisibility(View.GONE);

            // Remove the custom view from its container.
            customViewContainer.removeView(mCustomView);
            // Notifying the callback lets the page leave full screen; mCustomView is cleared last
            // so inCustomView turns false only after removal.
            customViewCallback.onCustomViewHidden();
            mCustomView = null;
        }
    }

	 /**
	  * Unlike MediumQuality there is no NCP check here. Each scheduled call hides the banner as
	  * INVISIBLE, keeping its space, and the next onAdLoaded shows it again.
	  */
	 public void AdViewBannerReglage() { 
	     final AdView mAdView = (AdView) findViewById(R.id.adView); 
	     mAdView.setVisibility(View.INVISIBLE); 
	     relativead.setVisibility(View.INVISIBLE); 
	     relativetext.setVisibility(View.INVISIBLE); 
	     
	     mAdView.setAdListener(new AdListener() { 
	      @Override 
	      public void onAdFailedToLoad(int errorCode) { 
	      } 
	 
	      @Override 
	      public void onAdLoaded() { 
	       mAdView.setVisibility(View.VISIBLE); 
	       relativead.setVisibility(View.VISIBLE); 
	       relativetext.setVisibility(View.VISIBLE); 
	       
	      } 
	 
	      @Override 
	      public void onAdOpened() { 
	       NCP++; 
	      } 
	 
	      @Override 
	      public void onAdClosed() { 
	      } 
	 
	      // Leaving the app hides the banner until the next scheduled request loads an ad.
	      @Override 
	      public void onAdLeftApplication() { 
	       mAdView.setVisibility(View.INVISIBLE); 
	       relativead.setVisibility(View.INVISIBLE); 
	       relativetext.setVisibility(View.INVISIBLE); 
	       NCP++; 
	      } 
	 
	      private void showToast(String message) { 
	      } 
	     }); 
	 
	     AdRequest adRequest = new AdRequest.Builder().build(); 
	     mAdView.loadAd(adRequest); 
	    } 
	
	class myWebViewClient extends WebViewClient {

		private String currentUrl;
		
		public myWebViewClient(String currentUrl){
			this.currentUrl = currentUrl;
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only follow links to watch pages; block everything else
			if (url.indexOf("watch")>-1){
				// indexOf matches "watch" anywhere in the URL, in host, path or query. Loading it
				// here and returning true keeps the page in this WebView, and any other link is
				// ignored.
				view.loadUrl(url);
			}
			return true;
		}
		
	    
		@Override
        public void onPageFinished(WebView view, String url) {
           // Each removal is its own javascript: URL, so an element missing from the page throws
           // only in its own script and the others still run; remove() yields undefined, so the
           // page itself is kept.
           view.loadUrl("javascript:document.getElementById('header-content').remove();");
           view.loadUrl("javascript:document.getElementById('footer-wrap').remove();");
           view.loadUrl("javascript:document.getElementById('HTML4').remove();");
           // Only the first element with class share-icon is removed.
           view.loadUrl("javascript:document.getElementsByClassName(\"share-icon\")[0].remove();");
          
        }
		
	}

}
