package com.dortefen.certify.network;

import android.app.Activity;
import android.widget.Toast;

import com.dortefen.certify.core.ResponseCallback;

/**
 * A certify request's callback whose errors are shown to the user; pages handle the success.
 */
public abstract class ApiResultHandler<T> extends ResponseCallback {

    public ApiResultHandler(Activity activity) {
        super(activity);
    }

    @Override
    protected void onError(int code, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
