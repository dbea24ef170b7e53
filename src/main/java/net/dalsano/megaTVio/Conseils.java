/*
 * An activity with no logic of its own: onCreate only inflates the conseils layout.
 */
package net.dalsano.megaTVio;

import android.app.Activity;
import android.os.Bundle;

/**
 * A screen of viewing tips.
 */
public class Conseils extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conseils);
    }
}
