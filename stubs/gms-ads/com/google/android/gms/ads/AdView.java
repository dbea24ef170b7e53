// Stand-in for the Google Mobile Ads SDK's banner view (no registry serves that SDK): a view that
// layouts can hold. No ad ever loads, and no listener is called by it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * No ad size or unit ID check here; the SDK throws IllegalStateException when either is
     * missing.
     */
    public void loadAd(AdRequest adRequest) {
    }

    /** Releases the banner when its screen is destroyed: here it only lets go of the listener. */
    public void destroy() {
        adListener = null;
    }
}
