package com.dortefen.loginsdk.activity;

import com.dortefen.loginsdk.utils.DeviceUtils;

/**
 * Base of the SDK's account screens that host fragments or lists (the account list, the phone
 * screens); each reads its own Request (ResultDispatcher.getRequest).
 */
public class LoginBaseFragmentActivity extends BaseFragmentActivity {

    /** Hides the keyboard as the screen pauses; a screen without input overrides it. */
    protected void hideSoftInput() {
        DeviceUtils.hideSoftInputFromWindow(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideSoftInput();
    }
}
