package com.dortefen.loginsdk.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the SDK's third-party login and bind screens.
 */
public class BaseActivity extends AppCompatActivity {
}
