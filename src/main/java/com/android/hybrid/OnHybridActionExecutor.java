/*
 * Runs a hybrid action named by category and action, given its params, the callback string and the
 * dialog fragment that hosts it.
 */
package com.android.hybrid;

import com.android.hybrid.view.BaseDialogFragment;

public interface OnHybridActionExecutor {
    void onExecute(BaseDialogFragment baseDialogFragment, String category, String action, String params, String callback);
}
