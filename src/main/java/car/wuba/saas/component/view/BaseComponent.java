package car.wuba.saas.component.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.ui.dialogs.BaseDialog;

/**
 * @Description: 提供基础的弹出窗口能力， 并且以相同的方式展示
 */

public abstract class BaseComponent extends DialogFragment {

    /**
     * Argument key that subclasses can use to put the protocol into the fragment's Bundle.
     */
    protected static final String DATA_KEY = "data_key";

    /**
     * 使用 FragmentManager 去显示当前界面
     * @param manager Fragment Manager
     */
    public void showView(FragmentManager manager) {
        // The same tag is used for lookup and for show, so a showing instance with that tag is
        // what gets replaced.
        final String dialogTag = dialogTag();
        final FragmentTransaction transaction = manager.beginTransaction();
        final Fragment fragment = manager.findFragmentByTag(dialogTag);
        if (fragment != null) {
            transaction.remove(fragment);
        }
        // The remove above is committed here, with no back stack entry; show() opens its own
        // transaction.
        transaction.commitAllowingStateLoss();
        show(manager, dialogTag);
        // Runs the add at once, so the dialog is attached when this returns.
        manager.executePendingTransactions();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allowing state loss lets this run after onSaveInstanceState without throwing, but the
        // add can be lost on a restore.
        ft.commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null dialog skips initDialogViews; returning null here breaks the @NonNull contract.
        BaseDialog dialog = createDialog();
        if (dialog == null) return null;
        initDialogViews(dialog);
        return dialog != null ? dialog.getDialog() : null;
    }

    @Override
    public Context getContext() {
        // Returns the host Activity instead of the fragment's context; it is null while detached.
        return getActivity();
    }


    /**
     * 当前 Fragment 的Tag标记
     * @return String 该 Fragment 的tag 参数，用于区分多个同时展示的 Fragment
     */
    public abstract String dialogTag();

    /**
     * 当 onCreateDialog 被调用的时候，这里能够返回一个 BaseDialog 去提供更多的能力
     * @return
     */
    protected abstract BaseDialog createDialog();

    /**
     * 初始化视图，这里给了一个 BaseDialog 实例 dialog
     * @param dialog 提供能力的 Dialog 实例
     */
    protected abstract void initDialogViews(BaseDialog dialog);

}
