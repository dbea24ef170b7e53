/*
 * Dialog that lets the user pick one of three stream qualities for a channel. The constructor only
 * stores the owning activity, the channel key and three URLs. onCreate inflates the layout, sets
 * the channel logo from the key, hides each option whose URL is shorter than ten characters and
 * registers the dialog as the click listener for all three options. onClick maps the tapped option
 * to a player activity and passes that option's URL to it under the "url" extra, starting it
 * through the owning activity.
 */
package net.dalsano.koora;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class SelectQuality2 extends Dialog implements View.OnClickListener  {

    public Activity c;
    public Dialog d;

    public ImageView hq;
    public ImageView mq1;
    public ImageView mq2;
    public ImageView ch;
    public String chaine;
    public String url1mq1;
    public String url2mq2;
    public String url3hq;
    public ImageView exit;
    String language;

    /**
     * No views are touched here; they exist only once onCreate runs, when the dialog is first
     * shown. All four strings must be non-null, because onCreate switches on chaine and calls
     * length() on every URL.
     */
    public SelectQuality2(Activity activity, String chaine, String url1mq1, String url2mq2, String url3hq) {
        super(activity);
        this.c = activity;
        this.chaine = chaine;
        this.url1mq1 = url1mq1;
        this.url2mq2 = url2mq2;
        this.url3hq = url3hq;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            setContentView(R.layout.select_quality2);
            ch = findViewById(R.id.ch);
            if (ch.equals("1")) {
                ch.setImageResource(R.drawable.ch1);
            }
            // Keys "1" to "12" pick the matching logo; for example "7" selects ch7. Any other key
            // leaves whatever image the layout declares.
            switch (chaine) {
                case "1":
                    ch.setImageResource(R.drawable.ch1);
                    break;
                case "2":
                    ch.setImageResource(R.drawable.ch2);
                    break;
                case "3":
                    ch.setImageResource(R.drawable.ch3);
                    break;
                case "4":
                    ch.setImageResource(R.drawable.ch4);
                    break;
                case "5":
                    ch.setImageResource(R.drawable.ch5);
                    break;
                case "6":
                    ch.setImageResource(R.drawable.ch6);
                    break;
                case "7":
                    ch.setImageResource(R.drawable.ch7);
                    break;
                case "8":
                    ch.setImageResource(R.drawable.ch8);
                    break;
                case "9":
                    ch.setImageResource(R.drawable.ch9);
                    break;
                case "10":
                    ch.setImageResource(R.drawable.ch10);
                    break;
                case "11":
                    ch.setImageResource(R.drawable.ch11);
                    break;
                case "12":
                    ch.setImageResource(R.drawable.ch12);
                    break;
            }

        mq1 =  findViewById(R.id.mq1);
        mq2 =  findViewById(R.id.mq2);
        hq =  findViewById(R.id.hq);

        // Hide quality options whose URL is missing or too short to be valid
        if(url1mq1.length()<10) {
            mq1.setVisibility(View.GONE);
        }
        if(url2mq2.length()<10) {
            mq2.setVisibility(View.GONE);
        }
        if(url3hq.length()<10) {
            hq.setVisibility(View.GONE);
        }

        // onClick handles only these three ids. An option hidden with GONE cannot be tapped, so
        // only options with a long enough URL ever reach onClick.
        mq1.setOnClickListener(this);
        mq2.setOnClickListener(this);
        hq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // mq1 opens MediumQuality, mq2 opens StreamShowSport and hq opens Stream. Each receives
        // its own URL under "url", the key that Stream and StreamShowSport read in onCreate.
        switch (v.getId()) {

            case R.id.mq1:
                // The Intent's context comes from the tapped view, but the activity is started
                // through c, the activity that created this dialog.
                Intent intentmq1=new Intent(v.getContext(),MediumQuality.class);
                intentmq1.putExtra("url", url1mq1);
                c.startActivity(intentmq1);
               break;

            case R.id.mq2:
                Intent intentmq2=new Intent(v.getContext(),StreamShowSport.class);
                intentmq2.putExtra("url", url2mq2);
                c.startActivity(intentmq2);
               break;

            case R.id.hq:
                Intent intenthq=new Intent(v.getContext(),Stream.class);
                intenthq.putExtra("url", url3hq);
                c.startActivity(intenthq);
                break;

        }
    }
}
