package com.zaldevan.partner.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * The loading tip that the partner screens hand to their presenters, shown around a request.
 */
public class XTipDialog extends Dialog {

    public XTipDialog(Context context) {
        super(context);
    }
}
