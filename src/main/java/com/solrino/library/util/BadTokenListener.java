/*
 * Callback that receives the Toast for which a bad token was caught.
 */
package com.solrino.library.util;

import android.widget.Toast;

public interface BadTokenListener {

    void onBadTokenCaught(Toast toast);
}
