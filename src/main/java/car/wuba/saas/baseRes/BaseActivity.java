/*
 * Base activity that wires a presenter, a loading dialog, keyboard helpers, Umeng session tracking
 * and a fan-out of activity results. onCreate builds the dialog and the presenter before it sets
 * the layout and calls init, so init may use mPresenter and setOnBusy. onDestroy releases the
 * dialog, presenter and listeners before calling super, and setOnBusy does nothing after that.
 */
package car.wuba.saas.baseRes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.ui.dialogs.parts.LoadingDialog;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity<T extends BasePresenter<V>, V> extends FragmentActivity {

    private LoadingDialog mDialog;
    /**
     * Keys are insertion indexes 0, 1, 2, and so on, so iterating by position visits listeners in
     * the order they were added.
     */
    private SparseArray<PreferenceManager.OnActivityResultListener> activityResultListenerSparseArray = new SparseArray<>();
    public T mPresenter;

    public String mTag;

    public LoadingDialog getDialog() {
        return mDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTag = this.getClass().getSimpleName();
        mDialog = new LoadingDialog(this);
        // The presenter is created and attached before getLayoutId and init run.
        initPresenter();

        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        init(savedInstanceState);
    }

    private void initPresenter() {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The cast is unchecked, so nothing here verifies that the activity implements V; a
            // mismatch shows only where the presenter uses the view as V.
            mPresenter.onAttachView((V) this);
        }
    }
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The soft keyboard is hidden each time the activity leaves the screen.
        closeKeyBoard(this);
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null) {
            mDialog.dimiss();
            mDialog = null;
        }

        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }

        if(activityResultListenerSparseArray != null){
            activityResultListenerSparseArray = null;
        }
        super.onDestroy();
    }

    public synchronized void setOnBusy(boolean busy) {
        // An empty message leaves the dialog's current text unchanged.
        setOnBusy(busy, "");
    }


    public final void setOnBusy(boolean busy, String msg) {
        // The dialog is null once onDestroy has run, so late calls return quietly.
        if (mDialog == null) {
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

    public static void closeKeyBoard(Activity activity) {
        // peekDecorView returns null before the window's decor exists, and in that case nothing
        // happens.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openKeyBoard(Activity activity) {
        View view = activity.getWindow().peekDecorView();
        // Showing the keyboard also needs a window token, meaning the view is attached to a
        // window.
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager inputManger = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
            inputManger.toggleSoftInputFromWindow(view.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);

        }
    }

    /**
     * A result of 0 means setContentView is skipped, leaving the subclass to set its own content.
     */
    protected int getLayoutId() {
        return 0;
    }

    public abstract T createPresenter();

    protected void init(Bundle savedInstanceState) {
    }

    /**
     * Returning false skips both MobclickAgent.onResume and onPause, keeping them paired.
     */
    protected boolean enableAnalytics() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (enableAnalytics()) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (enableAnalytics()) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every listener receives every result, so each listener must filter by requestCode
        // itself.
        if (activityResultListenerSparseArray != null) {
            for (int i = 0; i < activityResultListenerSparseArray.size(); i++) {
                activityResultListenerSparseArray.valueAt(i).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void addActivityResultListner(PreferenceManager.OnActivityResultListener onActivityResultListener) {
        // indexOfValue compares by identity, so the same instance is not registered twice. For
        // example, the first two distinct listeners get keys 0 and 1.
        if (activityResultListenerSparseArray.indexOfValue(onActivityResultListener) == -1) {
            int index = activityResultListenerSparseArray.size();
            activityResultListenerSparseArray.append(index, onActivityResultListener);
        }
    }
}
