/*
 * A dialog that shows a channel logo and up to three stream buttons, each opening a different
 * player activity with its own URL. The constructor stores the channel code and the URLs. onCreate
 * picks the logo and hides the buttons for short URLs, and onClick starts the chosen activity from
 * the host activity c.
 */
package net.dalsano.koora;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class SelectQuality extends Dialog implements android.view.View.OnClickListener {

	public Activity c;
	public Dialog d;
	public ImageView dq, hq, mq,ch;
    public ImageView exit;
    String language;
    public String chaine;
    public String url1dq;
    public String url2hq;
    public String url3mq;

	/**
	 * chaine and all three URLs must be non-null: onCreate calls length() on each URL and switches
	 * on chaine, and a switch on a null String throws NullPointerException.
	 */
	public SelectQuality(Activity a,String chaine,String url1dq,String url2hq, String url3mq) {
		super(a);
		this.c = a;
		this.chaine = chaine;
		this.url1dq = url1dq;
		this.url2hq = url2hq;
		this.url3mq = url3mq;
	}

	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.select_quality);
	        ch = (ImageView) findViewById(R.id.ch);
	        if(ch.equals("1")){
	        
	        ch.setImageResource(R.drawable.ch1);
	        }
	        // Codes "1" to "12" pick a logo; any other code keeps the layout's default image.
	        switch(chaine){
		        case "1": ch.setImageResource(R.drawable.ch1); break; 
		        case "2": ch.setImageResource(R.drawable.ch2); break;
		        case "3": ch.setImageResource(R.drawable.ch3); break;
		        case "4": ch.setImageResource(R.drawable.ch4); break;
		        case "5": ch.setImageResource(R.drawable.ch5); break;
		        case "6": ch.setImageResource(R.drawable.ch6); break;
		        case "7": ch.setImageResource(R.drawable.ch7); break;
		        case "8": ch.setImageResource(R.drawable.ch8); break;
		        case "9": ch.setImageResource(R.drawable.ch9); break;
		        case "10": ch.setImageResource(R.drawable.ch10); break;
		        case "11": ch.setImageResource(R.drawable.ch11); break;
		        case "12": ch.setImageResource(R.drawable.ch12); break;
	        }
	        dq = (ImageView) findViewById(R.id.dq);
	        hq = (ImageView) findViewById(R.id.hq);
	        mq = (ImageView) findViewById(R.id.mq);
	        // Hide the buttons whose stream URL is too short to be valid
	        if(url1dq.length()<10){
	        	// For example, an empty URL (length 0) hides its button, while a URL of 10 or more
	        	// characters keeps it.
	        	dq.setVisibility(View.GONE);
	        }
	        if(url2hq.length()<10){
	        	hq.setVisibility(View.GONE);
	        }
	        if(url3mq.length()<10){
	        	mq.setVisibility(View.GONE);
	        }
	        
	        // A button set to GONE receives no clicks, so only the shown buttons reach onClick.
	        dq.setOnClickListener(this);
	        hq.setOnClickListener(this);
	        mq.setOnClickListener(this);
	    }

	@Override
	public void onClick(View v) {
		// Nothing here dismisses the dialog, so it is still shown when the player activity
		// returns.
		switch (v.getId()) {
		   
		case R.id.dq:
			Intent intentdq = new Intent(v.getContext(),Kora360.class);
			intentdq.putExtra("url", url1dq);
			c.startActivity(intentdq);
            break;
		case R.id.hq:
				Intent intenthq = new Intent(v.getContext(),Stream.class);
				intenthq.putExtra("url", url2hq);
				c.startActivity(intenthq);
	            break;
		case R.id.mq:
			Intent intentmq = new Intent(v.getContext(),StreamShowSport.class);
			intentmq.putExtra("url", url3mq);
			c.startActivity(intentmq);
            break;
			
		default:
			break;
		}
		
	}
}
