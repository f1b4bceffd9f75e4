package com.dortefen.mobile.crm.bussiness.car.displaylib.clientInfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The client info screen that a chat's title-bar button opens; shows the contact's name
 * (extra "contact_name").
 */
public class ClientActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setGravity(Gravity.CENTER);
        name.setTextSize(18);
        name.setText(getIntent().getStringExtra("contact_name"));
        setContentView(name);
    }
}
