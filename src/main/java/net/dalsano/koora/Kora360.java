/*
 * Shows one web page, taken from the "url" extra, full screen with the screen kept on, and
 * refreshes a banner ad over it. onCreate sets up a WebView with JavaScript and DOM storage. Its
 * client refuses every link and hides one page element after each load. Four Handler posts call
 * AdViewBannerReglage at 0, 5, 10 and 15 minutes. Each call hides the banner and both overlay
 * layouts until the new ad reports onAdLoaded, and onDestroy clears the posts still pending before
 * releasing the WebView and the AdView.
 */
package net.dalsano.koora;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Kora360 extends Activity {

	private WebView webView;
	private RelativeLayout relativead;
	Handler handler;
	/**
	 * Incremented each time the banner ad is opened or takes the user out of the app.
	 */
	int NCP = 0;
	private RelativeLayout relativetext;
	String url = "";
	private myWebViewClient mWebViewClient;
	private WebChromeClient.CustomViewCallback customViewCallback;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this and the window flags
		// come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_stream_show_sport);
		handler = new Handler();
		webView = (WebView) findViewById(R.id.webView);
		relativead = (RelativeLayout) findViewById(R.id.relativead);
		relativetext = (RelativeLayout) findViewById(R.id.relativetext);
		relativetext.setVisibility(View.INVISIBLE);
		 // Stays null when the launching intent carries no "url" extra.
		 url = getIntent().getStringExtra("url");
		
		mWebViewClient = new myWebViewClient(url);
		webView.setWebViewClient(mWebViewClient);
		
		WebSettings s = webView.getSettings();
		s.setJavaScriptEnabled(true);
		s.setBuiltInZoomControls(true);
		s.setDomStorageEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(true);

		webView.loadUrl(url);
		
		// A zero delay still queues the call, so the first ad request runs only after onCreate
		// returns and the layout is in place.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				AdViewBannerReglage();
			}
		}, 0);
		
		// 5 * 60000 = 300000 ms; the four posts give four ad requests in all, the last at 900000
		// ms.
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

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending ad refresh, so none runs after the activity is
		// destroyed; the page and the banner are released with it.
		handler.removeCallbacksAndMessages(null);
		webView.destroy();
		((AdView) findViewById(R.id.adView)).destroy();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	
	/**
	 * Each call replaces the listener and loads a fresh ad. The banner, relativead and
	 * relativetext stay INVISIBLE, keeping their space, until onAdLoaded, so a failed load leaves
	 * them hidden until the next scheduled call.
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
			// Block all navigation away from the loaded page
			return true;
		}
	    
		@Override
        public void onPageFinished(WebView view, String url) {
           // The trailing void(0) makes the script yield undefined, so the WebView keeps the
           // current page instead of replacing it with the string result.
           view.loadUrl("javascript:document.getElementById('floatLayer1').style.display = 'none';void(0)");
        }
		
	}

}
