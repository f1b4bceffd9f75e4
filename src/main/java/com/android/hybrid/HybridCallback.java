package com.android.hybrid;

import com.android.hybrid.view.BaseDialogFragment;

/**
 * 弹窗组件的点击回传：tag 为弹窗类型，data/action 为按钮带的数据，callback 为 web 端回调名
 */
public interface HybridCallback {
    void onAction(BaseDialogFragment fragment, String tag, String data, String callback, String action);
}
