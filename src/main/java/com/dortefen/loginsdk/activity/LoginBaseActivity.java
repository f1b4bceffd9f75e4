package com.dortefen.loginsdk.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the SDK's screens that stand alone (no hosted fragments), e.g. the WeChat entry.
 */
public class LoginBaseActivity extends AppCompatActivity {
}
