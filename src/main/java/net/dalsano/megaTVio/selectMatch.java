/*
 * Fixes the page showAll loads by writing urlToLoad into the intent before super.onCreate reads
 * it, which replaces any value the caller sent.
 */
package net.dalsano.megaTVio;

import android.os.Bundle;

/**
 * Shows today's matches page the way showAll shows a page.
 */
public class selectMatch extends showAll {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("urlToLoad", "https://tvapp.example/tvAndro/tv/matchs.php");
        super.onCreate(savedInstanceState);
    }
}
