/*
 * Base fragment that builds a presenter in onCreate, attaches itself to it and detaches it in
 * onDestroy. It also keeps the restored state bundle for subclasses and manages one non-cancelable
 * loading dialog. Subclasses must implement V, because this is cast to V when it is attached.
 */
package air.com.wuba.cardealertong.car.android.view;

import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dortefen.bangbang.uicomponents.IMLoadingDialog;

public abstract class BaseFragment<T extends BasePresenter<V>, V> extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before initPresenter, so a subclass's createPresenter can already call
        // isSavedState.
        this.mSavedBundle = savedInstanceState;
        initPresenter();
    }

    protected T mPresenter;
    private IMLoadingDialog mLoadingDialog;
    private Bundle mSavedBundle;

    private void initPresenter() {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.onAttachView((V) this);
        }
    }

    public abstract T createPresenter();

    protected boolean isSavedState() {
        return this.mSavedBundle != null;
    }

    protected Bundle getSavedState() {
        return this.mSavedBundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes a flag into the state bundle; on recreation, that bundle is what onCreate stores
        // for isSavedState and getSavedState.
        outState.putBoolean("isSave", true);
    }

    protected void clearSavedState() {
        this.mSavedBundle = null;
    }

    @Override
    public void onDestroy() {
        // The presenter is detached and dropped, and any open loading dialog is dismissed, so
        // neither outlives the fragment.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Passes an empty hint, which only matters if this call creates the dialog.
     */
    protected synchronized void setOnBusy(boolean busy) {
        setOnBusy(busy, "");
    }

    protected final void setOnBusy(boolean busy, String hint) {
        setOnBusy(getActivity(), busy, hint);
        if (!busy && mLoadingDialog != null) {
            mLoadingDialog = null;
        }
    }

    /**
     * The hint is applied only when the dialog is first built, so a later busy call while the
     * dialog exists just shows it again with its old text. An attached activity is needed when
     * busy is true, because the builder uses it.
     */
    private final void setOnBusy(Activity act, boolean busy, String hint) {
        if (busy) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new IMLoadingDialog.Builder(act).setCancelable(false).setText(hint).create();
            }
            mLoadingDialog.show();
        } else {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }
    }
}
