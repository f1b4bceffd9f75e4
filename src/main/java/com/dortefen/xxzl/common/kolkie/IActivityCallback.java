package com.dortefen.xxzl.common.kolkie;

import android.content.Intent;

/**
 * Gets the result of a screen that a page started through PageInterface.startActivityForResult.
 */
public interface IActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
