/*
 * A yes/no dialog tied to one activity: onCreate inflates the exit_dialog layout and registers
 * this dialog as the listener of both buttons, and onClick finishes that activity only when yes
 * was tapped.
 */
package net.dalsano.koora;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Asks whether to leave. Yes finishes the activity c, no only closes the dialog.
 */
public class ExitDialog extends Dialog implements View.OnClickListener {

    public Activity c;
    public Button yes, no;
    String language;

    public ExitDialog(Activity activity, String language) {
        super(activity);
        this.c = activity;
        this.language = language;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_dialog);
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only yes has a case here; dismiss runs after the switch for every click, so either
        // button closes the dialog.
        switch (v.getId()) {
            case R.id.yes:
                c.finish();
                break;
        }
        dismiss();
    }
}
