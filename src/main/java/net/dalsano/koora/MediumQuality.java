/*
 * Plays a web page from the "url" extra in a full-screen WebView, lets in-page video go full
 * screen in a separate container, and shows a banner ad at most once per activity.
 * myWebChromeClient swaps the WebView for customViewContainer while mCustomView is set, and the
 * back key, onStop and hideCustomView all leave that state through onHideCustomView. The WebView
 * client refuses every link and hides one page element after each load. Handler posts at 0, 5, 10
 * and 15 minutes request ads, but the NCP check in onAdLoaded lets only a load that comes before
 * any ad event show the banner.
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
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MediumQuality extends Activity {

	private WebView webView;
	private RelativeLayout relativead;
	private myWebChromeClient mWebChromeClient;
	private myWebViewClient mWebViewClient;
	/**
	 * Non-null exactly while a full-screen view from the page is shown; inCustomView, onKeyDown
	 * and onStop read it.
	 */
	private View mCustomView;
	private FrameLayout customViewContainer;
	private WebChromeClient.CustomViewCallback customViewCallback;
	Handler handler;
	/**
	 * Zero until the banner is shown, opened or takes the user away; once it is above zero, no
	 * later ad load makes the banner visible.
	 */
	int NCP = 0;
	private RelativeLayout relativetext;
	private TextView text_clar;
	Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_stream2);

		customViewContainer = (FrameLayout) findViewById(R.id.customViewContainer);

		handler = new Handler();
		webView = (WebView) findViewById(R.id.webView);
		relativead = (RelativeLayout) findViewById(R.id.relativead);
		relativetext = (RelativeLayout) findViewById(R.id.relativetext);
		// GONE, unlike INVISIBLE, frees the space, so the overlay takes no room until an ad loads.
		relativetext.setVisibility(View.GONE);
		dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.dialog_loading);
		dialog.setCancelable(false);
		
		relativead = (RelativeLayout) findViewById(R.id.relativead);
		 
		text_clar = (TextView) findViewById(R.id.text_clar);
		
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

		// Runs after onCreate returns; the later posts at 300000, 600000 and 900000 ms reload the
		// ad, and onDestroy clears any still pending.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				AdViewBannerReglage();
			}
		}, 0);
		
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
		// Leaving the full-screen view on stop restores the WebView and tells the page the view is
		// gone, so returning shows the WebView rather than a stale full-screen view.
		if (inCustomView()) {
			hideCustomView();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes a full-screen view, then steps back in the WebView history, and only
		// when neither applies falls through to the default handling.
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
            // The orientation hint is dropped; both overloads share one path.
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view,
                CustomViewCallback callback) {
            // A second request while one view is shown is refused by reporting it hidden at once,
            // so the container holds only one view.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            //transforming the webview
            mCustomView = view;

            webView.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);
            customViewCallback = callback;
        }
        
        @Override
    	public View getVideoLoadingProgressView() {

            // Inflated on first use and reused for every later video.
            if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(MediumQuality.this);
                mVideoProgressView = inflater.inflate(R.layout.video_progress, null);
            }
            return mVideoProgressView;
        }
        
        @Override
        public void onHideCustomView() 
        {
    		super.onHideCustomView();
    		// Returns early when nothing is shown, so a second call, as back and onStop can make,
    		// does nothing.
    		if (mCustomView == null)
                return;

    		//Showing the webview
    		webView.setVisibility(View.VISIBLE);
    		customViewContainer.setVisibility(View.GONE);

    		
    		//hide the custom view
    		mCustomView.setVisibility(View.GONE);

            

            // Remove the custom view from its container.
            customViewContainer.removeView(mCustomView);
            // The callback tells the page the view is gone; clearing mCustomView last makes
            // inCustomView false only after removal is done.
            customViewCallback.onCustomViewHidden();
            mCustomView = null;
        }
    }
	
	public void AdViewBannerReglage() {
		final AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setVisibility(View.GONE);
		relativead.setVisibility(View.GONE);
		relativetext.setVisibility(View.GONE);
		
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			// At 0 ms the call sets GONE and NCP is 0, so the banner shows and NCP becomes 1; at
			// 300000 ms the call sets GONE again, NCP is 1, and the banner stays hidden.
			@Override
			public void onAdLoaded() {
				// Only show the banner the first time an ad loads
				if (mAdView.getVisibility() == View.GONE && NCP == 0)
				{
					
					mAdView.setVisibility(View.VISIBLE);
					relativead.setVisibility(View.VISIBLE);
					relativetext.setVisibility(View.VISIBLE);
					NCP++;
				}
			}

			@Override
			public void onAdOpened() {
				NCP++;
			}

			@Override
			public void onAdClosed() {
				showToast("Ad closed.");
			}

			@Override
			public void onAdLeftApplication() {
				// Hidden when the ad takes the user away; the raised NCP then keeps it hidden for
				// the rest of the activity.
				mAdView.setVisibility(View.GONE);
				relativead.setVisibility(View.GONE);
				relativetext.setVisibility(View.GONE);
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
			// Block all navigation away from the loaded page
			return true;
		}
	    
		@Override
        public void onPageFinished(WebView view, String url) {
           // Hides one page element after each finished load; void(0) keeps the script result from
           // replacing the page.
           view.loadUrl("javascript:document.getElementById('floatLayer1').style.display = 'none';void(0)");
        }
		
	}

}
