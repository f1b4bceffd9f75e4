/*
 * androidx counterpart of the framework share fragment, with the same openShare, presenter and
 * ShareContact flow. It is shown through its own state-loss-tolerant commits instead of the
 * library's show, so opening after the activity has saved its state does not throw. Closing goes
 * through dismissAllowingStateLoss.
 */
package car.wuba.saas.share.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.share.OnShareCallback;
import car.wuba.saas.share.model.ShareEntity;

public class ShareV4Fragment extends DialogFragment implements ShareContact {

    private SharePresenter mPresenter;
    /**
     * Held only in a field, so a fragment recreated by the system has no callback.
     */
    private OnShareCallback callback;

    public static final String SHARE_DATA = "share_data";
    public static final String SHARE_VIEW_TAG = "share";

    public static ShareV4Fragment newInstance() {
        return new ShareV4Fragment();
    }

    public void openShare(FragmentManager fragmentManager, ShareEntity entity, OnShareCallback callback) {
        this.callback = callback;
        Bundle bundle = new Bundle();
        bundle.putSerializable(SHARE_DATA, entity);
        setArguments(bundle);
        show(fragmentManager);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // Added with no container, so its only UI is the dialog from onCreateDialog.
        ft.add(this, tag);
        // This transaction adds the fragment with no back-stack entry.
        ft.commitAllowingStateLoss();
    }

    /**
     * Commits the removal of an older "share" fragment before adding this one; no back-stack entry
     * is kept, as this fragment is added without one and dismissing it pops none.
     */
    protected void show(FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(SHARE_VIEW_TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.commitAllowingStateLoss();

        show(fragmentManager, SHARE_VIEW_TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments set by openShare must be present here, because the presenter reads the
        // entity when it is built.
        mPresenter = new SharePresenter(this);
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = mPresenter.getDialog(getActivity());

        return dialog;
    }

    @Override
    public ShareEntity getShareEntry() {
        return (ShareEntity) getArguments().getSerializable(SHARE_DATA);
    }

    @Override
    public void dismissShareFragment() {
        dismissAllowingStateLoss();
    }

    @Override
    public OnShareCallback getShareCallback() {
        return callback;
    }

    @Override
    public Activity getShareActivity() {
        return getActivity();
    }
}
