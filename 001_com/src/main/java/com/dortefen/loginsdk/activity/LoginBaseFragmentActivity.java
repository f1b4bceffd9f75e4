package com.dortefen.loginsdk.activity;

/**
 * Base of the SDK's account screens that host fragments or lists (the account list, the phone
 * screens); each reads its own Request (ResultDispatcher.getRequest).
 */
public class LoginBaseFragmentActivity extends BaseFragmentActivity {
}
