package com.solrino.buyerphone.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the auction module's code scanner ("/App/Sweep", the mine page's scan icon), which films with the
 * camera device, which can't be had here: it opens and closes at once with no code read (RESULT_CANCELED), so its
 * callers run on.
 */
public class UiSweep extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
