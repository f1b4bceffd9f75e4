package com.solrino.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.solrino.base.custom.LoadingDialog;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpCallback;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.http.NetworkCallback;
import com.solrino.library.util.ToastUtil;

import java.util.Map;

/**
 * The auction module's base fragment: a loading dialog, HTTP requests whose replies come back to
 * this fragment's HttpCallback methods, a main-thread handler and child-fragment swapping.
 */
public abstract class BaseFragment extends Fragment implements NetworkCallback {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoadingDialog mLoadingDialog;
    /** The activity this fragment is attached to, from onAttach on. */
    protected FragmentActivity baseActivity;
    private boolean lazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = getActivity();
    }

    /** The first time the fragment comes to the front (a pager resumes only its shown page), lazyLoad runs once. */
    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    /** Loads the fragment's data when it is first shown; nothing by default. */
    protected void lazyLoad() {
    }

    protected Handler getHandler() {
        return handler;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        cancelLoadingDialog();
        super.onDestroy();
    }

    /** One dialog is reused while it exists; cancelable applies when a new one is made. */
    protected void showLoadingDialog(boolean cancelable) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity(), cancelable);
        }
        mLoadingDialog.show();
    }

    protected void cancelLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    protected void reqHttpDataByPost(HttpRequest request) {
        HttpClient.getInstance().doPost(request, this);
    }

    protected void reqHttpDataByGet(HttpRequest request) {
        HttpClient.getInstance().doGet(request, this);
    }

    @Override
    public void onResponse(BaseGlobalBean bean, int requestCode) {
    }

    /** A failed request drops the loading dialog and shows the message. */
    @Override
    public void onFailure(Exception e, String msg, int requestCode) {
        cancelLoadingDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void onSessionInvalid(String msg, int requestCode) {
        cancelLoadingDialog();
    }

    /** Tells the user the session ended. */
    protected void showSessionInvalidDialog(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(TextUtils.isEmpty(msg) ? getString(R.string.base_session_invalid) : msg)
                .setPositiveButton(R.string.base_confirm, null)
                .show();
    }

    /** Analytics events have no service here; the event is dropped. */
    protected void uMAnalytics(String eventId) {
    }

    protected void uMAnalytics(String eventId, Map<String, String> params) {
    }

    /** Puts newFragment in the container in place of oldFragment (hidden, not removed). */
    protected void replaceChildFragment(Fragment oldFragment, Fragment newFragment, int containerId, String tag) {
        if (newFragment == null || !isAdded()) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (oldFragment != null) {
            ft.hide(oldFragment);
        }
        if (newFragment.isAdded()) {
            ft.show(newFragment);
        } else {
            ft.add(containerId, newFragment, tag);
        }
        ft.commitAllowingStateLoss();
    }
}
