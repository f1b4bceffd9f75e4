package com.android.gmacs.activity;

import android.app.Activity;
import android.os.Bundle;

import com.android.gmacs.utils.ToastUtils2;

/**
 * Stand-in for the IM kit's map page, where the user picks a location to send (a map SDK the
 * build does not have: amap/baidu are not served). It picks nothing: it says so and returns
 * cancelled, so the chat page sends no location.
 */
public class GmacsMapActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils2.showToast("地图不可用，无法选择位置");
        setResult(RESULT_CANCELED);
        finish();
    }
}
