package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;

import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.UserCenter;

/**
 * Where UserCenter sends a login that the passport wants finished elsewhere (its "function":
 * safe guard, phone verify, password reset). None of those pages is in this build, so the login
 * ends as failed and the screen closes.
 */
public class JumpFunctionActivity extends BaseLoginActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOGGER.d("JumpFunctionActivity", "function " + getIntent().getStringExtra("function") + " not in this build");
        UserCenter.getInstance().handleJumpException(new UnsupportedOperationException(getIntent().getStringExtra("function")));
        finish();
    }
}
