/*
 * A one-button dialog: onCreate inflates the please_cosda layout and makes this dialog the OK
 * button's listener, so any click dismisses it.
 */
package net.dalsano.koora;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Notice that a channel tap shows instead of the quality picker while the home's banner is loaded
 * and NCP is 0. Its OK button closes it.
 */
public class PleaseCOSDA extends Dialog implements View.OnClickListener {

    public Activity c;
    public Button ok;

    public PleaseCOSDA(Activity activity) {
        super(activity);
        this.c = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.please_cosda);
        // The button exists only after setContentView, so this lookup must follow it; the tests
        // click it through this public field.
        ok = findViewById(R.id.ok);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
