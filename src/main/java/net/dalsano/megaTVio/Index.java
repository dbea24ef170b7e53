/*
 * Builds a home screen with twelve channel tiles, entries that open showAll with a page address, a
 * selectMatch entry, a Conseils entry, a group page link and the store rating page, and runs a
 * banner ad and an interstitial ad on it. onCreate starts one background task per channel logo,
 * then one task that downloads twelve line-based lists, writing each into its own volatile field.
 * The tile tap handlers read those fields on the main thread and open a three-option quality
 * dialog once a list has at least three lines. Logo tasks get their target view through the static
 * logoNm, which must be set just before each task is constructed. The banner listener shares
 * loaded and NCP with the tap handlers, which check both before choosing a dialog.
 */
package net.dalsano.megaTVio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import net.dalsano.koora.ExitDialog;
import net.dalsano.koora.PleaseCOSDA;
import net.dalsano.koora.SelectQuality3;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class Index extends AppCompatActivity {

        int compteurAds = 4;
        /**
         * Counts calls to onResume from 0, so the first resume, right after onCreate, makes it 1.
         */
        int compteurAdsBanner = 0;
        /**
         * Starts at 1 and is raised by one each time the banner opens an overlay. The banner is
         * revealed, and loaded set, only while this is 0, and the tile handlers show PleaseCOSDA
         * only when it is 0.
         */
        int NCP = 1;
        /**
         * Set to true only in the banner's onAdLoaded, when the banner is revealed, and never set
         * back to false in this class; the tile handlers read it only together with NCP.
         */
        boolean loaded = false;


        TextView titre;
        TextView conseils;
        TextView rate_us;
        TextView fb_page;
        ImageView logo1;
        ImageView logo2;
        ImageView logo3;
         LinearLayout conseils_linear;
         LinearLayout fb_group_linear;
         LinearLayout rate_us_linear;
        LinearLayout linearad;
        /**
         * Handoff point for DownloadImage: each task copies this into its own field while it is
         * being constructed, so the field must already point at the intended logo view at the
         * moment of each new DownloadImage().
         */
        private static ImageView logoNm;
        private RewardedVideoAd mAd;
        private InterstitialAd interstitial;
        TextView txt1;
        TextView txt2;
        TextView txt3;
        TextView  wnow1;
        TextView  wnow2;
        TextView  wnow3;
        TextView  wnow4;
        TextView  wnow5;
        TextView  wnow6;
        TextView  wnow7;
        TextView  wnow8;
        TextView  wnow9;
        TextView  wnow10;
        TextView  wnow11;
        TextView  wnow12;
        TextView  chn1;
        TextView  chn2;
        TextView  chn3;
        TextView  chn4;
        TextView  chn5;
        TextView  chn6;
        TextView  chn7;
        TextView  chn8;
        TextView  chn9;
        TextView  chn10;
        TextView  chn11;
        TextView  chn12;

        /**
         * Written by the list-loading task on a background thread and read by the tap handlers on
         * the main thread; volatile makes each replacement visible to the reader. Each field is
         * swapped for a whole new list returned by getList and is never filled in place.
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
         * The three entry tiles above the channel grid; each opens another activity on tap.
         */
        LinearLayout showgoals;
        LinearLayout ostora;
        LinearLayout matchtoday;
        LinearLayout ch1;
        LinearLayout ch2;
        LinearLayout ch3;
        LinearLayout ch4;
        LinearLayout ch5;
        LinearLayout ch6;
        LinearLayout ch7;
        LinearLayout ch8;
        LinearLayout ch9;
        LinearLayout ch10;
        LinearLayout ch11;
        LinearLayout ch12;


        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.accueil);
                // put the Link for every Image below:
                getSupportActionBar().hide();
                // Each pair sets logoNm and then constructs a task, whose field initializer reads
                // logoNm during construction on this thread. Swapping the two steps in a pair
                // would put a logo into the previous pair's view.
                logoNm = (ImageView) findViewById(R.id.logo1);
                new DownloadImage().execute("https://tvapp.example/tvAndro/img/ch1.png");
                logoNm = (ImageView) findViewById(R.id.logo2);
                new DownloadImage().execute("https://tvapp.example/tvAndro/img/ch2.png");
                logoNm = (ImageView) findViewById(R.id.logo3);
                new DownloadImage().execute("https://tvapp.example/tvAndro/img/ch3.png");
                logoNm = (ImageView) findViewById(R.id.logo4);
                new DownloadImage().execute("https://tvapp.example/tvAndro/img/ch4.png");
                logoNm = (ImageView) findViewById(R.id.logo5);
                new DownloadImage().execute("https://tvapp.example/tvAndro/img/ch5.png");
                logoNm = (ImageView) findViewById(R.id.logo6);
                new DownloadImage().execute("https://tvapp.example/tvAndro/img/ch6.png");
                logoNm = (ImageView) findViewById(R.id.logo7);
                new DownloadImage().execute("https://tvapp.example/tvAndro/img/ch7.png");
                logoNm = (ImageView) findViewById(R.id.logo8);
                new DownloadImage().execute("https://tvapp.example/tvAndro/img/ch8.png");
                logoNm = (ImageView) findViewById(R.id.logo9);
                new DownloadImage().execute("https://tvapp.example/tvAndro/img/ch9.png");
                logoNm = (ImageView) findViewById(R.id.logo10);
                new DownloadImage().execute("https://tvapp.example/tvAndro/img/ch10.png");
                logoNm = (ImageView) findViewById(R.id.logo11);
                new DownloadImage().execute("https://tvapp.example/tvAndro/img/ch11.png");
                logoNm = (ImageView) findViewById(R.id.logo12);
                new DownloadImage().execute("https://tvapp.example/tvAndro/img/ch12.png");
                // Each task holds its own view now; the static field lets go of this screen.
                logoNm = null;


                // The lists start empty so that a tap before the loading task below finishes fails
                // the size check in its handler instead of reading a null field.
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

                // Relaxes the StrictMode thread policy for the calling thread, here the main
                // thread, so disk or network access on it is not flagged; the downloads in this
                // class run in AsyncTask background methods.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                // The channel lists are fetched off the main thread, after the logos (the same
                // serial executor): until a channel's list is in, tapping the channel opens nothing.
                new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                                // Each call blocks until its response is read or fails, so the
                                // lists are filled one after another, channel 1 first. A failed
                                // channel gets an empty list and the later channels still load.
                                list_ch1    =getList("https://tvapp.example/tvAndro/ch1.json");
                                list_ch2    =getList("https://tvapp.example/tvAndro/ch2.json");
                                list_ch3    = getList("https://tvapp.example/tvAndro/ch3.json");
                                list_ch4    =getList("https://tvapp.example/tvAndro/ch4.json");
                                list_ch5    =getList("https://tvapp.example/tvAndro/ch5.json");
                                list_ch6    =getList("https://tvapp.example/tvAndro/ch6.json");
                                list_ch7    =getList("https://tvapp.example/tvAndro/ch7.json");
                                list_ch8    =getList("https://tvapp.example/tvAndro/ch8.json");
                                list_ch9    =getList("https://tvapp.example/tvAndro/ch9.json");
                                list_ch10   =getList("https://tvapp.example/tvAndro/ch10.json");
                                list_ch11   =getList("https://tvapp.example/tvAndro/ch11.json");
                                list_ch12   =getList("https://tvapp.example/tvAndro/ch12.json");
                                return null;
                        }
                }.execute();


                // linearad must be looked up here, before AdViewBannerReglage runs at the end of
                // onCreate, because that method hides it and its listener shows it again.
                linearad =(LinearLayout) findViewById(R.id.linearad);
                conseils_linear =(LinearLayout) findViewById(R.id.conseils_linear);
                fb_group_linear =(LinearLayout) findViewById(R.id.fb_group_linear);
                rate_us_linear =(LinearLayout) findViewById(R.id.rate_us_linear);
                // Finding the fonts from assets

                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/AraAqeeqBold.ttf");
                // The bold face set up above goes on every label and tile text; this one is used
                // only for the title.
                Typeface fontTitre = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.ttf");
                // Each lookup must succeed for the setTypeface calls below, which call methods on
                // the returned views straight away.
                titre = (TextView) findViewById(R.id.titre);
                conseils= (TextView) findViewById(R.id.conseils);
                rate_us= (TextView) findViewById(R.id.rate_us);
                fb_page= (TextView) findViewById(R.id.fb_page);
                txt1 = (TextView) findViewById(R.id.txtgoals);
                txt2 = (TextView) findViewById(R.id.txtostora);
                txt3 = (TextView) findViewById(R.id.texttoday);
                wnow1 = (TextView) findViewById(R.id.wnow1);
                wnow2 = (TextView) findViewById(R.id.wnow2);
                wnow3 = (TextView) findViewById(R.id.wnow3);
                wnow4 = (TextView) findViewById(R.id.wnow4);
                wnow5 = (TextView) findViewById(R.id.wnow5);
                wnow6 = (TextView) findViewById(R.id.wnow6);
                wnow7 = (TextView) findViewById(R.id.wnow7);
                wnow8 = (TextView) findViewById(R.id.wnow8);
                wnow9 = (TextView) findViewById(R.id.wnow9);
                wnow10 = (TextView) findViewById(R.id.wnow10);
                wnow11 = (TextView) findViewById(R.id.wnow11);
                wnow12 = (TextView) findViewById(R.id.wnow12);
                chn1 = (TextView) findViewById(R.id.chn1);
                chn2 = (TextView) findViewById(R.id.chn2);
                chn3 = (TextView) findViewById(R.id.chn3);
                chn4 = (TextView) findViewById(R.id.chn4);
                chn5 = (TextView) findViewById(R.id.chn5);
                chn6 = (TextView) findViewById(R.id.chn6);
                chn7 = (TextView) findViewById(R.id.chn7);
                chn8 = (TextView) findViewById(R.id.chn8);
                chn9 = (TextView) findViewById(R.id.chn9);
                chn10 = (TextView) findViewById(R.id.chn10);
                chn11 = (TextView) findViewById(R.id.chn11);
                chn12 = (TextView) findViewById(R.id.chn12);

                titre.setTypeface(fontTitre);
                conseils.setTypeface(font);
                rate_us.setTypeface(font);
                fb_page.setTypeface(font);
                txt1.setTypeface(font);
                txt2.setTypeface(font);
                txt3.setTypeface(font);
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


                ostora = (LinearLayout) findViewById(R.id.ostora);
                // Opens showAll with the page address passed under the extra key urlToLoad; the
                // showgoals tile below does the same with a different address.
                ostora.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                Intent intent = new Intent(Index.this, showAll.class);
                                intent.putExtra("urlToLoad", "https://tvapp.example/tvAndro/tv/test.php");
                                startActivity(intent);
                        }
                });

                showgoals = (LinearLayout) findViewById(R.id.showgoals);
                showgoals.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                Intent intent = new Intent(Index.this, showAll.class);
                                intent.putExtra("urlToLoad", "https://tvapp.example/tvAndro/tv/getvideos.php");
                                startActivity(intent);
                        }
                });

                // The field name and the view id differ; this tile opens selectMatch with no
                // extras.
                matchtoday = (LinearLayout) findViewById(R.id.todaymatchs);
                matchtoday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                Intent intent = new Intent(Index.this, selectMatch.class);
                                startActivity(intent);
                        }
                });

                // The tiles are looked up only here, after the list fields were created above, so
                // any handler that runs already sees a non-null list.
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

                ch1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // PleaseCOSDA replaces the quality picker only when the banner has
                                // loaded and NCP is 0; otherwise the picker opens once the
                                // channel's list holds three entries. All twelve handlers use the
                                // same rule.
                                if(loaded && NCP ==0){// show message
                                        PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                                        // The window background is made transparent so only the
                                        // dialog's own layout shows; each dialog in this class is
                                        // shown this way.
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }else if (list_ch1.size() > 2) {
                                        // Reads entries 0 to 2 of this channel's list, which the
                                        // check above finds there. The first
                                        // argument is the channel number as a string, "1" to "12"
                                        // across the handlers.
                                        SelectQuality3 cdd = new SelectQuality3(Index.this, "1",list_ch1.get(0).toString(),list_ch1.get(1).toString(),list_ch1.get(2).toString());
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();

                                }

                        }
                });
                // Same rule as channel 1, with list_ch2 and the argument "2". For example, if
                // ch2.json returned four lines, entries 0 to 2 are passed and the fourth is
                // ignored; with only two lines the tap opens nothing.
                ch2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if(loaded && NCP ==0){// show message
                                        PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }else if (list_ch2.size() > 2) {
                                        // get(2) is reached only after size() > 2 held, so all
                                        // three reads are in range.
                                        SelectQuality3 cdd = new SelectQuality3(Index.this, "2",list_ch2.get(0).toString(),list_ch2.get(1).toString(),list_ch2.get(2).toString());
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }
                        }
                });
                // Channels 3 to 12 repeat the same two-branch rule; only the list field and the
                // channel string change, so a change to the rule has to be made in all twelve
                // handlers.
                ch3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if(loaded && NCP ==0){// show message
                                        PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }else if (list_ch3.size() > 2) {
                                        SelectQuality3 cdd = new SelectQuality3(Index.this, "3",list_ch3.get(0).toString(),list_ch3.get(1).toString(),list_ch3.get(2).toString());
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }
                        }
                });
                ch4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if(loaded && NCP ==0){// show message
                                        PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }else if (list_ch4.size() > 2) {
                                        SelectQuality3 cdd = new SelectQuality3(Index.this, "4",list_ch4.get(0).toString(),list_ch4.get(1).toString(),list_ch4.get(2).toString());
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }
                        }
                });

                ch5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if(loaded && NCP ==0){// show message
                                        PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }else if (list_ch5.size() > 2) {
                                        SelectQuality3 cdd = new SelectQuality3(Index.this, "5",list_ch5.get(0).toString(),list_ch5.get(1).toString(),list_ch5.get(2).toString());
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }
                        }
                });
                ch6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if(loaded && NCP ==0){// show message
                                        PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }else if (list_ch6.size() > 2) {
                                        SelectQuality3 cdd = new SelectQuality3(Index.this, "6",list_ch6.get(0).toString(),list_ch6.get(1).toString(),list_ch6.get(2).toString());
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }
                        }
                });
                ch7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if(loaded && NCP ==0){// show message
                                        PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }else if (list_ch7.size() > 2) {
                                        SelectQuality3 cdd = new SelectQuality3(Index.this, "7",list_ch7.get(0).toString(),list_ch7.get(1).toString(),list_ch7.get(2).toString());
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }
                        }
                });

                ch8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                                if(loaded && NCP ==0){// show message
                                        PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }else if (list_ch8.size() > 2) {
                                        SelectQuality3 cdd = new SelectQuality3(Index.this, "8",list_ch8.get(0).toString(),list_ch8.get(1).toString(),list_ch8.get(2).toString());
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }
                        }
                });

                ch9.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                                if(loaded && NCP ==0){// show message
                                        PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }else if (list_ch9.size() > 2) {
                                        SelectQuality3 cdd = new SelectQuality3(Index.this, "9",list_ch9.get(0).toString(),list_ch9.get(1).toString(),list_ch9.get(2).toString());
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }
                        }
                });

                ch10.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                                if(loaded && NCP ==0){// show message
                                        PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }else if (list_ch10.size() > 2) {
                                        SelectQuality3 cdd = new SelectQuality3(Index.this, "10",list_ch10.get(0).toString(),list_ch10.get(1).toString(),list_ch10.get(2).toString());
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }
                        }
                });

                ch11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                                if(loaded && NCP ==0){// show message
                                        PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }else if (list_ch11.size() > 2) {
                                        SelectQuality3 cdd = new SelectQuality3(Index.this, "11",list_ch11.get(0).toString(),list_ch11.get(1).toString(),list_ch11.get(2).toString());
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }
                        }
                });

                // Last tile: list_ch12 is the final list the loading task fills, so it is the last
                // channel to become tappable.
                ch12.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                                if(loaded && NCP ==0){// show message
                                        PleaseCOSDA cdd = new PleaseCOSDA(Index.this);
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }else if (list_ch12.size() > 2) {
                                        SelectQuality3 cdd = new SelectQuality3(Index.this, "12",list_ch12.get(0).toString(),list_ch12.get(1).toString(),list_ch12.get(2).toString());
                                        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        cdd.show();
                                }
                        }
                });


                // Opens Conseils with no extras.
                conseils_linear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                Intent intent = new Intent(Index.this, Conseils.class);
                                startActivity(intent);
                        }
                });
                // Delegates to openFacebookApp, which chooses between an installed app link and a
                // plain web address.
                fb_group_linear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                openFacebookApp();
                        }
                });
                rate_us_linear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Opens the store page for this app's own package name. The market
                                // scheme needs an installed app that handles it; without one the
                                // tap does nothing.
                                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                                try {
                                        startActivity(rateIntent);
                                } catch (ActivityNotFoundException e) {
                                        // no app store on this device
                                }

                        }
                });

                //load ads
                AdViewBannerReglage();

                // interstitial ad
                affichageAds();

        }
        /**
         * super.onBackPressed is not called, so Back does not close this screen by itself; it
         * shows ExitDialog instead, passing an empty string as the second argument.
         */
        @Override
        public void onBackPressed() {

                ExitDialog cdd = new ExitDialog(Index.this, "");
                cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                cdd.show();
        }

        /**
         * Shows the interstitial only if it has finished loading. interstitial is null until
         * affichageAds runs, which onCreate calls last, so this must not be called earlier. In
         * this class its only caller is the interstitial's onAdLoaded, so the ad is shown as soon
         * as it arrives.
         */
        public void  displayInterstitial(){
                if (interstitial.isLoaded()) {
                        interstitial.show();
                }

        }

        @Override
        public void onResume() {
                super.onResume();

                // Raised on every resume, including the one that follows onCreate, so a return
                // from any activity opened here adds one.
                compteurAdsBanner  +=1  ;

               if (compteurAdsBanner % 8 == 0) {
            }

        }


        /**
         * Builds a new interstitial on each call, replacing the one held in the field, requests an
         * ad for the unit id from the string resource admob_interstitial_id, and shows it once
         * loaded. onCreate calls it once, so at most one interstitial appears per creation of this
         * screen.
         */
        public void  affichageAds(){
                 AdRequest adRequest2 = new AdRequest.Builder().build();
                interstitial = new InterstitialAd(Index.this);
                interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
                interstitial.loadAd(adRequest2);
                interstitial.setAdListener(new AdListener() {
                        // The listener is what links loading to showing; without it a loaded
                        // interstitial would never appear, as nothing else in this class calls
                        // displayInterstitial.
                        @Override
                        public void onAdLoaded() {
                               // show the interstitial as soon as it is loaded
                                displayInterstitial();
                        }
                });
        }


        /**
         * Uses a package lookup to choose a link form. If the package is installed, a non-empty
         * group id gives a group deep link; failing that, a version code at or above the threshold
         * and a non-empty URL give the app's web-modal link wrapping the page URL; otherwise the
         * plain web URL is used. If the package is not installed, the lookup throws
         * NameNotFoundException and the plain URL is opened by whatever handles web links.
         */
        private void openFacebookApp() {
                String facebookUrl = "https://www.facebook.com/groups/000000000000000/";
                String facebookID = "000000000000000";
                try {
                        // The version code is only used by the second branch; the lookup itself
                        // matters because it throws when the package is absent, which sends
                        // control to the catch below.
                        int versionCode = getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
                        if (!facebookID.isEmpty()) {
                                Uri uri = Uri.parse("fb://group/" + facebookID );
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } else if (versionCode >= 3002850 && !facebookUrl.isEmpty()) {
                                Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } else {
                                Uri uri = Uri.parse(facebookUrl);
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        }
                } catch (PackageManager.NameNotFoundException e) {
                        // Same plain-URL intent as the last branch of the try, reached when the
                        // package lookup fails.
                        Uri uri = Uri.parse(facebookUrl);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
        }



        /**
         * Sets up the bottom banner. The banner and its container both start hidden, so no empty
         * ad slot shows before an ad arrives, and the listener decides when they appear and
         * disappear again.
         */
        public void AdViewBannerReglage(){
                final AdView mAdView = (AdView) findViewById(R.id.adView);
                mAdView.setVisibility(View.GONE);
                linearad.setVisibility(View.GONE);
                mAdView.setAdListener(new AdListener() {
                        private void showToast(String message) {
                        }

                        @Override
                        public void onAdLoaded() {

                                // The GONE check means only the first load after a hide reveals
                                // the banner; later loads while it is visible change nothing.
                                // After onAdLeftApplication hides it, the next load can reveal it
                                // again, still only while NCP is 0.
                                if(mAdView.getVisibility()== View.GONE && NCP==0){
                                        // Set before the views are shown, and stays true
                                        // afterwards even if the banner is hidden again.
                                        loaded = true;
                                        mAdView.setVisibility(View.VISIBLE);
                                        linearad.setVisibility(View.VISIBLE);
                                }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                                // Code to be executed when an ad request fails.
                        }

                        // Each overlay opened from the banner raises NCP. Once it is no longer 0,
                        // the tile handlers skip PleaseCOSDA and go to the list check, and later
                        // loads no longer reveal a hidden banner.
                        @Override
                        public void onAdOpened() {
                                // Code to be executed when an ad opens an overlay that
                                // covers the screen.
                                NCP++ ;
                        }

                        @Override
                        public void onAdClosed() {
                                showToast("Ad closed.");
                        }

                        // When a banner tap leaves the app, the banner and its container are
                        // hidden again until a later onAdLoaded reveals them.
                        @Override
                        public void onAdLeftApplication() {
                                mAdView.setVisibility(View.GONE);
                                linearad.setVisibility(View.GONE);
                        }
                });
                // The listener is attached above before this request is made.
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd (adRequest);
        }

        /**
         * Returns one entry per line of the response, in order. If opening or reading fails, the
         * error is printed and no entries are returned, not the lines read before the failure.
         */
        private ArrayList<String> getList(String url) {


                ArrayList<String> monList = new ArrayList<String>();
                // Kept apart from monList so that a failure returns a fresh empty list. Callers
                // treat fewer than three entries the same as a failed fetch: the tile tap opens
                // nothing.
                ArrayList<String> monListEmpty = new ArrayList<String>();

                try {
                        URL MonUrl = new URL(url);
                        // try-with-resources closes the reader, and with it the stream from
                        // openStream, both when the loop ends and when a read throws.
                        try (BufferedReader in = new BufferedReader(
                                new InputStreamReader(MonUrl.openStream()))) {
                                String line;
                                // readLine strips line endings, so a body "a\nb\nc\n" gives three
                                // entries, a, b and c, while "a\n\nb" gives a, an empty string and
                                // b. The body is split by lines only and is not parsed as JSON,
                                // even though the addresses end in .json.
                                while ((line = in.readLine()) != null) {
                                        monList.add(line);
                                }
                        }
                        return monList;
                } catch (MalformedURLException e) {
                        // Failures go to standard output, not to Log, and still end in the empty
                        // list below.
                        System.out.println("Malformed URL: " + e.getMessage());
                } catch (IOException e) {
                        System.out.println("I/O Error: " + e.getMessage());
                }
                return monListEmpty;
        }


        /**
         * Called only from onPostExecute, so it always runs on the main thread where view changes
         * are allowed.
         */
        private void setImage(Drawable drawable, ImageView imageLogo){
                imageLogo.setImageDrawable(drawable);
        }
        /**
         * Read by each DownloadImage field initializer. After onCreate sets logoNm back to null, a
         * task constructed later would get null and have no view to fill.
         */
        public static ImageView getLogoNm(){
                return logoNm;
        }

        /**
         * Fetches one image on a background thread and puts it into the view captured when the
         * task was built. The download runs in doInBackground and the view is set in onPostExecute
         * on the main thread. An inner class, so it can use the activity's resources and setImage.
         */
        public class DownloadImage extends AsyncTask<String, Integer, Drawable> {
                /**
                 * Runs at construction, on the thread that calls new DownloadImage(), before
                 * execute; this is what ties each task to the logo view set just before it.
                 */
                ImageView imageLogo = getLogoNm();

                @Override
                protected Drawable doInBackground(String... urls) {
                        // Only the first URL is used; onCreate passes exactly one per task.
                        return downloadImage(urls[0]);
                }
                @Override
                protected void onPostExecute(Drawable image) {
                        setImage(image, imageLogo) ;
                }
                /**
                 * Any exception while opening, reading or decoding selects the bundled logo_ch1
                 * drawable, whichever channel the task was for, so a failed logo shows that image
                 * instead.
                 */
                private Drawable downloadImage(String _url) {
                        //Prepare to download image
                        Drawable drawable ;
                        try {
                                URL url = new URL(_url);
                                InputStream in = url.openStream();
                                BufferedInputStream buf = new BufferedInputStream(in);
                                // Decoding reads the whole stream before either close below, so
                                // the closes only release the connection.
                                Bitmap bMap = BitmapFactory.decodeStream(buf);
                                if (in != null) {
                                        Log.i("kkkk", "eroooooor33333333333");
                                        in.close();
                                }
                                if (buf != null) {
                                        Log.i("kkkk", "2r2222222222");
                                        buf.close();
                                }
                                // Wraps the decoded bitmap for the view; the streams are already
                                // closed at this point.
                                return new BitmapDrawable(bMap);
                        } catch (Exception e) {
                                Log.i("kkkk", "eroooooor");
                                //Use default image
                                drawable = getResources().getDrawable(R.drawable.logo_ch1);
                        }

                        return drawable;
                }


        }
}
