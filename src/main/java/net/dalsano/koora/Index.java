/*
 * Builds a home screen of twelve channel tiles plus social, rating and ad areas, and sends each
 * tile tap to one of two dialogs. In onCreate a background task downloads one text resource per
 * channel with getList and swaps it into the matching list_chN field. A tap opens SelectQuality3
 * with that channel's first three lines, unless the banner has loaded while NCP is 0; then
 * PleaseCOSDA is shown instead. The shared flags loaded and NCP are set only by the banner
 * listener in AdViewBannerReglage and read by every tile handler. An interstitial is also
 * requested and shown as soon as it loads.
 */
package net.dalsano.koora;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Activity behind the accueil layout. Almost all of its setup happens once in onCreate, and its
 * mutable state is shared between the main thread and one background fetch.
 */
public class Index extends AppCompatActivity{


    /**
     * Rows that act as buttons for the tips, group-page and rate actions; each is bound in
     * onCreate before a listener is attached to it.
     */
    LinearLayout conseils_linear, fb_group_linear, rate_us_linear;
    /**
     * Header and per-channel labels. Only their typeface is changed here; their text comes from
     * the layout.
     */
    TextView titre, conseils, rate_us, fb_page, wnow1, wnow2, wnow3, wnow4, wnow5, wnow6, wnow7, wnow8, wnow9, chn1, chn2, chn3, chn4, chn5, chn6, chn7, chn8, chn9;
    TextView wnow10, wnow11, wnow12, chn10, chn11, chn12;
    /**
     * Clickable tile containers, one per channel. Tile N reads list_chN and passes "N" as the
     * channel argument to SelectQuality3.
     */
    LinearLayout ch1, ch2, ch3, ch4, ch5, ch6, ch7, ch8, ch9, ch10, ch11, ch12;
    /**
     * Written by the background task and read by click handlers on the main thread. Volatile makes
     * a handler see the new list reference once the task has assigned it.
     */
    private volatile ArrayList<String> list_ch1;
    private volatile ArrayList<String> list_ch2;
    private volatile ArrayList<String> list_ch3;
    private volatile ArrayList<String> list_ch4;
    private volatile ArrayList<String> list_ch5;
    private volatile ArrayList<String> list_ch6;
    private volatile ArrayList<String> list_ch7;
    private volatile ArrayList<String> list_ch8;
    private volatile ArrayList<String> list_ch9;
    private volatile ArrayList<String> list_ch10;
    private volatile ArrayList<String> list_ch11;
    private volatile ArrayList<String> list_ch12;
    /**
     * Container around the banner; it is hidden and shown together with the AdView itself.
     */
    LinearLayout linearad;
    int compteurAds = 4;
    /**
     * Incremented on every onResume, the first included, so after the activity first appears it is
     * 1.
     */
    int compteurAdsBanner = 0;
    /**
     * Starts at 1 and is raised by onAdOpened. The banner is revealed, and tile taps are diverted
     * to PleaseCOSDA, only while it equals 0, so one opening of the banner ends both.
     */
    int NCP = 1;
    /**
     * Set true only by the banner's onAdLoaded when NCP is 0, and never reset in this class, even
     * after the banner is hidden again.
     */
    boolean loaded = false;

    /**
     * Created and loaded in affichageAds, which onCreate calls last. displayInterstitial would
     * fail with a null reference if it were called earlier.
     */
    private InterstitialAd interstitial;
    private RewardedVideoAd mAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.accueil);
        // Assumes the theme supplies an action bar; getSupportActionBar() returns null otherwise
        // and this line would throw.
        getSupportActionBar().hide();

        // Empty lists are in place before any listener exists, so a tap made before the fetch
        // finishes sees size 0 and falls through without opening a dialog.
        list_ch1 = new ArrayList<String>();
        list_ch2 = new ArrayList<String>();
        list_ch3 = new ArrayList<String>();
        list_ch4 = new ArrayList<String>();
        list_ch5 = new ArrayList<String>();
        list_ch6 = new ArrayList<String>();
        list_ch7 = new ArrayList<String>();
        list_ch8 = new ArrayList<String>();
        list_ch9 = new ArrayList<String>();
        list_ch10 = new ArrayList<String>();
        list_ch11 = new ArrayList<String>();
        list_ch12 = new ArrayList<String>();

        // Lifts every StrictMode thread restriction for the calling thread, which here is the main
        // thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Fetched off the main thread: until a channel's list is in, tapping the channel opens nothing.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The twelve downloads run one after another on a single worker thread, so channel
                // 12 waits for all eleven before it. Each assignment replaces the empty list, and
                // a failed download leaves an empty list in its place.
                list_ch1 = getList("http://media.example/app/links/ch1.json");
                list_ch2 = getList("http://media.example/app/links/ch2.json");
                list_ch3 = getList("http://media.example/app/links/ch3.json");
                list_ch4 = getList("http://media.example/app/links/ch4.json");
                list_ch5 = getList("http://media.example/app/links/ch5.json");
                list_ch6 = getList("http://media.example/app/links/ch6.json");
                list_ch7 = getList("http://media.example/app/links/ch7.json");
                list_ch8 = getList("http://media.example/app/links/ch8.json");
                list_ch9 = getList("http://media.example/app/links/ch9.json");
                list_ch10 = getList("http://media.example/app/links/ch10.json");
                list_ch11 = getList("http://media.example/app/links/ch11.json");
                list_ch12 = getList("http://media.example/app/links/ch12.json");
                // Nothing is posted back to the UI. The handlers just read whatever list reference
                // is current at tap time.
                return null;
            }
        }.execute();


        // These lookups must come after setContentView; the listeners below dereference the
        // results without a null check.
        linearad = (LinearLayout)findViewById(R.id.linearad);
        conseils_linear = (LinearLayout)findViewById(R.id.conseils_linear);
        fb_group_linear = (LinearLayout)findViewById(R.id.fb_group_linear);
        rate_us_linear = (LinearLayout)findViewById(R.id.rate_us_linear);

        // Both fonts are loaded from the APK assets. A missing file makes createFromAsset throw
        // and onCreate fail.
        Typeface font= Typeface.createFromAsset(this.getAssets(), "fonts/AraAqeeqBold.ttf");
        Typeface fontTitre = Typeface.createFromAsset(this.getAssets(), "fonts/Ubuntu-R.ttf");

        titre = (TextView)findViewById(R.id.titre);
        conseils = (TextView)findViewById(R.id.conseils);
        rate_us = (TextView)findViewById(R.id.rate_us);
        fb_page = (TextView)findViewById(R.id.fb_page);

        // Per-channel labels, paired by number with the chn labels below and the ch tiles further
        // down.
        wnow1 = (TextView)findViewById(R.id.wnow1);
        wnow2 = (TextView)findViewById(R.id.wnow2);
        wnow3 = (TextView)findViewById(R.id.wnow3);
        wnow4 = (TextView)findViewById(R.id.wnow4);
        wnow5 = (TextView)findViewById(R.id.wnow5);
        wnow6 = (TextView)findViewById(R.id.wnow6);
        wnow7 = (TextView)findViewById(R.id.wnow7);
        wnow8 = (TextView)findViewById(R.id.wnow8);
        wnow9 = (TextView)findViewById(R.id.wnow9);
        wnow10 = (TextView)findViewById(R.id.wnow10);
        wnow11 = (TextView)findViewById(R.id.wnow11);
        wnow12 = (TextView)findViewById(R.id.wnow12);

        chn1 = (TextView)findViewById(R.id.chn1);
        chn2 = (TextView)findViewById(R.id.chn2);
        chn3 = (TextView)findViewById(R.id.chn3);
        chn4 = (TextView)findViewById(R.id.chn4);
        chn5 = (TextView)findViewById(R.id.chn5);
        chn6 = (TextView)findViewById(R.id.chn6);
        chn7 = (TextView)findViewById(R.id.chn7);
        chn8 = (TextView)findViewById(R.id.chn8);
        chn9 = (TextView)findViewById(R.id.chn9);
        chn10 = (TextView)findViewById(R.id.chn10);
        chn11 = (TextView)findViewById(R.id.chn11);
        chn12 = (TextView)findViewById(R.id.chn12);

        // Only the title uses the second font; every other label gets the first.
        titre.setTypeface(fontTitre);
        conseils.setTypeface(font);
        rate_us.setTypeface(font);
        fb_page.setTypeface(font);

        wnow1.setTypeface(font);
        wnow2.setTypeface(font);
        wnow3.setTypeface(font);
        wnow4.setTypeface(font);
        wnow5.setTypeface(font);
        wnow6.setTypeface(font);
        wnow7.setTypeface(font);
        wnow8.setTypeface(font);
        wnow9.setTypeface(font);
        wnow10.setTypeface(font);
        wnow11.setTypeface(font);
        wnow12.setTypeface(font);

        chn1.setTypeface(font);
        chn2.setTypeface(font);
        chn3.setTypeface(font);
        chn4.setTypeface(font);
        chn5.setTypeface(font);
        chn6.setTypeface(font);
        chn7.setTypeface(font);
        chn8.setTypeface(font);
        chn9.setTypeface(font);
        chn10.setTypeface(font);
        chn11.setTypeface(font);
        chn12.setTypeface(font);

        // Bound after the labels but before listeners are set, since setOnClickListener is called
        // on each of these references.
        ch1 = (LinearLayout) findViewById(R.id.ch1);
        ch2 = (LinearLayout) findViewById(R.id.ch2);
        ch3 = (LinearLayout) findViewById(R.id.ch3);
        ch4 = (LinearLayout) findViewById(R.id.ch4);
        ch5 = (LinearLayout) findViewById(R.id.ch5);
        ch6 = (LinearLayout) findViewById(R.id.ch6);
        ch7 = (LinearLayout) findViewById(R.id.ch7);
        ch8 = (LinearLayout) findViewById(R.id.ch8);
        ch9 = (LinearLayout) findViewById(R.id.ch9);
        ch10 = (LinearLayout) findViewById(R.id.ch10);
        ch11 = (LinearLayout) findViewById(R.id.ch11);
        ch12 = (LinearLayout) findViewById(R.id.ch12);




        // Tiles 1 to 12 share one pattern and differ only in the list they read and the channel
        // string they pass. A change to one should be made to all twelve.
        ch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gate is checked first, so while loaded is true and NCP is 0 a tap never
                // reaches the channel dialog, even if the list is already filled.
                if(loaded && NCP==0) {
                    PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
                else if (list_ch1.size() > 2) {
                    SelectQuality3 cdd = new SelectQuality3(Index.this,"1"
                            ,list_ch1.get(0).toString()
                            ,list_ch1.get(1).toString()
                            ,list_ch1.get(2).toString());
                    // A transparent window background lets the dialog's own layout set the visible
                    // shape instead of the default dialog frame.
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }

            }
        });

        ch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as tile 1; both flags are read on the main thread, where the ad
                // listener also writes them.
                if(loaded && NCP==0) {
                    PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
                else if (list_ch2.size() > 2) {
                    // Passes the string "2", not an int, as the channel argument, matching the
                    // other tiles.
                    SelectQuality3 cdd = new SelectQuality3(Index.this, "2"
                            , list_ch2.get(0).toString()
                            , list_ch2.get(1).toString()
                            , list_ch2.get(2).toString());
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }

            }
        });


        ch3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loaded && NCP==0) {
                    PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
                else if (list_ch3.size() > 2) {
                    SelectQuality3 cdd = new SelectQuality3(Index.this, "3"
                            , list_ch3.get(0).toString()
                            , list_ch3.get(1).toString()
                            , list_ch3.get(2).toString());
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
            }
        });


        ch4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loaded && NCP==0) {
                    PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
                else if (list_ch4.size() > 2) {
                    SelectQuality3 cdd = new SelectQuality3(Index.this, "4"
                            , list_ch4.get(0).toString()
                            , list_ch4.get(1).toString()
                            , list_ch4.get(2).toString());
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
            }
        });


        ch5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loaded && NCP==0) {
                    PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
                else if (list_ch5.size() > 2) {
                    SelectQuality3 cdd = new SelectQuality3(Index.this, "5"
                            , list_ch5.get(0).toString()
                            , list_ch5.get(1).toString()
                            , list_ch5.get(2).toString());
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
            }
        });


        ch6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loaded && NCP==0) {
                    PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
                else if (list_ch6.size() > 2) {
                    SelectQuality3 cdd = new SelectQuality3(Index.this, "6"
                            , list_ch6.get(0).toString()
                            , list_ch6.get(1).toString()
                            , list_ch6.get(2).toString());
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
            }
        });


        ch7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loaded && NCP==0) {
                    PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
                else if (list_ch7.size() > 2) {
                    SelectQuality3 cdd = new SelectQuality3(Index.this, "7"
                            , list_ch7.get(0).toString()
                            , list_ch7.get(1).toString()
                            , list_ch7.get(2).toString());
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
            }
        });


        ch8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loaded && NCP==0) {
                    PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
                else if (list_ch8.size() > 2) {
                    SelectQuality3 cdd = new SelectQuality3(Index.this, "8"
                            , list_ch8.get(0).toString()
                            , list_ch8.get(1).toString()
                            , list_ch8.get(2).toString());
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
            }
        });


        ch9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loaded && NCP==0) {
                    PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
                else if (list_ch9.size() > 2) {
                    SelectQuality3 cdd = new SelectQuality3(Index.this, "9"
                            , list_ch9.get(0).toString()
                            , list_ch9.get(1).toString()
                            , list_ch9.get(2).toString());
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
            }
        });


        ch10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loaded && NCP==0) {
                    PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
                else if (list_ch10.size() > 2) {
                    // From tile 10 on, the channel argument has two digits.
                    SelectQuality3 cdd = new SelectQuality3(Index.this, "10"
                            , list_ch10.get(0).toString()
                            , list_ch10.get(1).toString()
                            , list_ch10.get(2).toString());
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
            }
        });


        ch11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loaded && NCP==0) {
                    PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
                else if (list_ch11.size() > 2) {
                    SelectQuality3 cdd = new SelectQuality3(Index.this, "11"
                            , list_ch11.get(0).toString()
                            , list_ch11.get(1).toString()
                            , list_ch11.get(2).toString());
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
            }
        });


        ch12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loaded && NCP==0) {
                    PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
                else if (list_ch12.size() > 2) {
                    // Last tile; the same three-line minimum applies as for all the others.
                    SelectQuality3 cdd = new SelectQuality3(Index.this, "12"
                            , list_ch12.get(0).toString()
                            , list_ch12.get(1).toString()
                            , list_ch12.get(2).toString());
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                }
            }
        });


        conseils_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // Delegates to openFacebookApp, which chooses between the app and the web page.
        fb_group_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFacebookApp();

            }
        });

        rate_us_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a market: URI from this app's own package name, so it follows the
                // application ID without a hard-coded value.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                // On a device with no handler for market: URIs, startActivity throws
                // ActivityNotFoundException; the catch keeps the tap from crashing the activity.
                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    // no app store on this device
                }
            }
        });


        // Sets up the banner before the interstitial. The banner listener is what sets loaded and
        // NCP, which the tile handlers read.
        AdViewBannerReglage();

        affichageAds();

    }

    /**
     * Replaces the default back behaviour: pressing back never finishes the activity here and only
     * opens ExitDialog.
     */
    @Override
    public void onBackPressed() {
        // Passes an empty string as ExitDialog's second argument.
        ExitDialog cdd = new ExitDialog(Index.this,"");
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cdd.show();
    }

    /**
     * Called from the interstitial's onAdLoaded. The isLoaded check means show() runs only on an
     * interstitial that is ready.
     */
    public void displayInterstitial(){
        if(interstitial.isLoaded()){
            interstitial.show();
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The counter grows by one per resume, so the modulus test is true on the 8th, 16th and
        // later resumes.
        compteurAdsBanner++;
        if(compteurAdsBanner%8==0){
        }
    }

    /**
     * Each call replaces the interstitial field with a new instance and starts a fresh load.
     */
    public void affichageAds() {

        AdRequest adRequest2 = new AdRequest.Builder().build();

        // Created with the activity as its context, so it is tied to this screen.
        interstitial = new InterstitialAd(Index.this);

        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));

        // The listener is attached right after loadAd. A load that completed before setAdListener
        // ran would not reach displayInterstitial.
        interstitial.loadAd(adRequest2);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the interstitial as soon as it is ready, with no user action and no
                // frequency limit in this class.
                displayInterstitial();
            }
        });

    }

    /**
     * getPackageInfo throws NameNotFoundException when the Facebook app is not installed, and that
     * exception is the only switch to the browser fallback in the catch. When the app is
     * installed, a non-empty facebookID gets priority over both URL forms.
     */
    private void openFacebookApp() {
        String facebookUrl = "https://www.facebook.com/groups/SampleGroup/";
        String facebookID = "YOUR_FACEBOOK_GROUP_ID";
        try {
            // versionCode is read only to decide whether the facewebmodal form may be used in the
            // second branch.
            int versionCode = getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
            if (!facebookID.isEmpty()) {
                // With facebookID non-empty this branch always wins, whatever the installed
                // version.
                Uri uri = Uri.parse("fb://group/" + facebookID);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else if (versionCode >= 3002850 && !facebookUrl.isEmpty()) {
                // Reached only when facebookID is empty and the installed versionCode is at least
                // the threshold. It wraps the group page's web address in an fb: URI for the app
                // to open.
                Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                // Example: app installed, facebookID empty, versionCode below the threshold, so
                // control lands here and the plain page address is opened by whatever handles it.
                Uri uri = Uri.parse(facebookUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // App not installed: the plain page address is sent to any activity that can view it,
            // usually a browser.
            Uri uri = Uri.parse(facebookUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }


    /**
     * Keeps the banner and its container hidden until the first successful load while NCP is 0. It
     * also wires the listener that sets loaded, raises NCP and hides the banner when the user
     * leaves the app through it.
     */
    public void AdViewBannerReglage()
    {

        // Final so the anonymous listener below can capture it.
        final AdView mAdView = (AdView) findViewById(R.id.adView);

        // Starts hidden; the GONE state is also what onAdLoaded tests to act only on the first
        // load.
        mAdView.setVisibility(View.GONE);

        linearad.setVisibility(View.GONE);

        // The listener is attached before loadAd, so the first load result is not missed.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if(mAdView.getVisibility()==View.GONE && NCP==0) {
                    // Set together with making the banner visible, so from here on tile taps show
                    // PleaseCOSDA for as long as NCP stays 0.
                    loaded = true;
                    // After this the visibility is no longer GONE, so later refresh loads skip
                    // this block. If the banner was hidden again by onAdLeftApplication, a later
                    // load while NCP is 0 would show it again.
                    mAdView.setVisibility(View.VISIBLE);
                    linearad.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            // Each opening raises NCP by one. From its starting value of 1 it goes to 2, 3 and so
            // on, and any non-zero value both blocks the reveal in onAdLoaded and lifts the tile
            // gate.
            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                NCP++;
            }

            // Hides the banner and its container when an ad tap takes the user out of the app.
            // loaded is left as it was.
            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                mAdView.setVisibility(View.GONE);
                // The container is hidden too, so no empty space is left where the banner was.
                linearad.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                showToast("Ad closed.");
            }

            private void showToast(String message) {

            }
        });


        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

    }

    /**
     * Downloads the resource at path and returns one entry per text line, in order, without
     * parsing the content. Called only from the background task, because openStream blocks until
     * the whole response has been read.
     */
    private ArrayList<String> getList(String path) {

        // Filled line by line and returned only if the whole read completes without an exception.
        ArrayList<String> monList = new ArrayList<String>();
        // Stays empty and is returned after any caught exception.
        ArrayList<String> list = new ArrayList<String>();

        try {

            // A string that is not a valid URL throws MalformedURLException here, before any
            // network access.
            URL MonUrl = new URL(path);

            // try-with-resources closes the reader, and with it the stream, both on success and
            // when readLine throws.
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                            MonUrl.openStream()))) {

                String inputLine;
                // readLine drops the line terminators, so a body "a\nb\nc" becomes the three
                // entries a, b and c; a final line without a newline is still added.
                while ((inputLine = in.readLine()) != null)
                    monList.add(inputLine);
            }
            // Returned inside the try, so this result only exists when the stream was read to its
            // end.
            return monList;
        } catch (MalformedURLException e) {
            // Errors go to standard output, and the caller receives an empty list with no signal
            // of the failure.
            System.out.println("Malformed URL: " + e.getMessage());
        } catch (IOException e) {
            System.out.println("I/O Error: " + e.getMessage());
        }

        // a failed read gives no entries rather than the part read before the failure
        return list;
    }






}
