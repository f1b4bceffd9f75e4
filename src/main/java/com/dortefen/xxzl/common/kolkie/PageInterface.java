/*
 * Contract a hosting page offers: open a page by URL, launch an activity with a result callback,
 * and expose its bridge engine and fragment.
 */
package com.dortefen.xxzl.common.kolkie;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public interface PageInterface {

    /**
     * A constant string literal, so it is inlined into code compiled against it.
     */
    public final static String VERSION = "7.2.0-dev";

    public void startPage(String url);

    public void startActivityForResult(Intent intent, int requestCode, IActivityCallback ackListener);

    public BridgeEngine getBridgeEngine();

    public Fragment getFragment();
}
