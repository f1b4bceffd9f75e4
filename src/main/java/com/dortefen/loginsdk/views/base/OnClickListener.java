package com.dortefen.loginsdk.views.base;

import android.view.View;

/**
 * A loading view's own clicks (its retry and cancel buttons).
 */
public interface OnClickListener extends View.OnClickListener {
}
