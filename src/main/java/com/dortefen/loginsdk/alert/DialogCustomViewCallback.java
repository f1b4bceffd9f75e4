package com.dortefen.loginsdk.alert;

import android.content.Context;
import android.view.View;

/**
 * Builds the view that an AlertBusiness dialog shows in place of its message.
 */
public interface DialogCustomViewCallback {
    View createCustomView(Context context);
}
