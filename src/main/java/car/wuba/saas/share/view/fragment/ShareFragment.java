/*
 * Shows the share panel as a framework DialogFragment and gives its entity, callback and activity
 * to a SharePresenter, which builds the dialog and runs the share. openShare must come first: it
 * stores the callback, puts the entity in the arguments bundle and shows the fragment. onCreate
 * then makes the presenter, which reads the entity from those arguments, and onCreateDialog asks
 * the presenter for the dialog.
 */
package car.wuba.saas.share.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import car.wuba.saas.share.OnShareCallback;
import car.wuba.saas.share.model.ShareEntity;

public class ShareFragment extends DialogFragment implements ShareContact{

    private SharePresenter mPresenter;
    /**
     * Kept only in a field, not in the arguments, so a fragment recreated by the system has no
     * callback.
     */
    private OnShareCallback callback;
    public static final String SHARE_DATA = "share_data";
    public static final String SHARE_VIEW_TAG = "share";

    public static ShareFragment newInstance() {
        return new ShareFragment();
    }

    public void openShare(FragmentManager fragmentManager, ShareEntity entity, OnShareCallback callback) {
        this.callback = callback;
        Bundle bundle = new Bundle();
        bundle.putSerializable(SHARE_DATA, entity);
        setArguments(bundle);
        show(fragmentManager);
    }

    /**
     * Removes an earlier "share" fragment; ft is committed by the platform show together with
     * the removal and back-stack entry.
     */
    protected void show(FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(SHARE_VIEW_TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        show(ft, SHARE_VIEW_TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reads the entity in its constructor, so the arguments must already be set
        // here.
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
        // Allowing state loss means a dismiss after the activity has saved its state does not
        // throw.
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
