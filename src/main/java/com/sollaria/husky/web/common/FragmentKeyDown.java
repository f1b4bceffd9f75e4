/*
 * Passes a key code and its KeyEvent to a fragment, returning a boolean.
 */
package com.sollaria.husky.web.common;

import android.view.KeyEvent;

public interface FragmentKeyDown {

    boolean onFragmentKeyDown(int keyCode, KeyEvent keyEvent);

}
