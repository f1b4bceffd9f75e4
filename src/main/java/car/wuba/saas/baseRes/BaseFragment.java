/*
 * Base fragment with the same presenter and loading-dialog wiring as the activity base. It also
 * keeps the bundle passed to onCreate so subclasses can tell a recreated fragment from a new one.
 * For analytics it reports page start and end under the class name, rather than a session.
 */
package car.wuba.saas.baseRes;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import car.wuba.saas.ui.dialogs.parts.LoadingDialog;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment<T extends BasePresenter<V>, V> extends Fragment {

    private LoadingDialog mDialog;
    public T mPresenter;

    private Bundle mSavedBundle;

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is kept as received and stays until clearSavedState is called.
        mSavedBundle = savedInstanceState;
        // getContext() is used here, so the dialog is bound to the host at creation time.
        mDialog = new LoadingDialog(getContext());
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.onAttachView((V) this);
        }
    }

    public LoadingDialog getDialog() {
        return mDialog;
    }

    protected boolean isSavedState() {
        return mSavedBundle != null ? true : false;
    }

    protected Bundle getSavedState() {
        return mSavedBundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag makes the saved bundle non-empty; it is read back through isSavedState after
        // recreation.
        outState.putBoolean("isSave",true);
    }

    /**
     * Lets a subclass mark restored state as handled, so isSavedState then returns false.
     */
    protected void clearSavedState() {
        mSavedBundle = null;
    }

    public abstract T createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here, and the reference is kept, not cleared.
        if (mDialog != null) {
            mDialog.dimiss();
        }

        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected boolean enableAnalytics() {
        return true;
    }

    public synchronized void setOnBusy(boolean busy) {
        setOnBusy(busy, "");
    }


    public final void setOnBusy(boolean busy, String msg) {
        if (mDialog == null) {
            return;
        }

        // The call is a no-op while the fragment is not added or is detached, so the dialog is
        // only shown for an attached fragment.
        if (!isAdded()) {
            return;
        }

        if (isDetached()) {
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            mDialog.setLoadingText(msg);
        }

        if (busy) {
            mDialog.show();
        } else {
            mDialog.dimiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (enableAnalytics()) {
            // The fully qualified class name is the page name and must match the one passed to
            // onPageEnd.
            MobclickAgent.onPageStart(getClass().getName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (enableAnalytics()) {
            MobclickAgent.onPageEnd(getClass().getName());
        }
    }
}
