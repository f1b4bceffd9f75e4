/*
 * Abstract DialogFragment that turns a BaseDialog into the platform Dialog: subclasses supply a
 * tag, build the BaseDialog and fill its views, while this class shows itself under that tag and
 * forwards user actions to the HybridCallback held by HybridManager.
 */
package com.android.hybrid.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.ui.dialogs.BaseDialog;

import com.android.hybrid.HybridCallback;
import com.android.hybrid.HybridManager;

public abstract class BaseDialogFragment extends DialogFragment {
    protected static final String DATA_KEY = "data_key";

    /**
     * 获取弹窗Tag
     */
    public abstract String dialogTag();

    /**
     * 创建弹窗
     */
    protected abstract BaseDialog createDialog();

    /**
     * 初始化弹窗布局
     */
    protected abstract void initDialogViews(BaseDialog dialog);

    /**
     * Removes any fragment already under the same tag in its own transaction before showing, so a
     * new dialog replaces an earlier one with that tag; commitAllowingStateLoss lets the removal
     * commit even after state was saved.
     */
    public void showView(FragmentManager manager) {
        String tag = dialogTag();
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.commitAllowingStateLoss();
        show(manager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BaseDialog dialog = createDialog();
        if (dialog == null) {
            return null;
        }
        // Views are filled after creation and before the platform Dialog is taken out.
        initDialogViews(dialog);
        return dialog != null ? dialog.getDialog() : null;
    }

    @Override
    public Context getContext() {
        // Uses the host Activity, which is null while the fragment is detached.
        return getActivity();
    }

    /**
     * 页面点击事件回传
     */
    protected void report(String data, String callback, String action) {
        HybridCallback hybridCallback = HybridManager.getInstance().getHybridCallback();
        // Without a registered callback the event is dropped; otherwise the fragment and its tag
        // go along with data, callback id and action.
        if (hybridCallback != null) {
            hybridCallback.onAction(this, dialogTag(), data, callback, action);
        }
    }
}
