package com.dortefen.loginsdk.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the SDK's screens that host fragments or dialogs outside the login flow.
 */
public class BaseFragmentActivity extends AppCompatActivity {
}
