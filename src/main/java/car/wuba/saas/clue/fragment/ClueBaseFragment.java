/*
 * Base class for clue fragments. onCreate records a tag and the activity, then calls the
 * getArgument hook for subclasses. Network callbacks arrive on a Handler that holds the fragment
 * weakly and passes ProxyEntity messages to onResponse only while the fragment is added. The
 * setOnBusy overloads show and hide a single loading dialog kept in mBusyDialog. A click listener
 * on the activity's root content view hides the soft keyboard. The startActivity variants choose
 * between a slide animation and a reorder-to-front launch.
 */
package car.wuba.saas.clue.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.common.proxy.BaseProxy;
import car.wuba.saas.clue.common.proxy.ProxyEntity;
import car.wuba.saas.tools.Logger;

import com.dortefen.bangbang.uicomponents.IMLoadingDialog;

import java.lang.ref.WeakReference;

/**
 * 实现各个Fragment基本功能Fragment基类
 */
public class ClueBaseFragment extends Fragment implements View.OnClickListener {
    protected String    mTag;
    protected Activity  mActivity;
    protected BaseProxy mProxy;
    private   IMLoadingDialog   mBusyDialog;
    private   View              rootView             = null;
    /** 网络请求回调handler */
    private final Handler       mProxyCallbackHandler = new MyHandler(this);

    private static class MyHandler extends Handler{

        /**
         * A weak reference, so queued messages do not keep a finished fragment reachable.
         */
        private final WeakReference<ClueBaseFragment> mFragment;

        public MyHandler(ClueBaseFragment mFragment) {
            this.mFragment = new WeakReference<ClueBaseFragment>(mFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if(mFragment == null){
                return;
            }
            if(msg == null || msg.obj == null){
                return;
            }
            if(msg.obj instanceof ProxyEntity){
                final ProxyEntity entity = (ProxyEntity) msg.obj;
                // Delivers only while the fragment is still referenced, added and not detached;
                // otherwise the message is dropped silently.
                if(mFragment.get() != null && mFragment.get().isAdded() && !mFragment.get().isDetached()){
                    mFragment.get().onResponse(entity);
                }
            }else{
                // Any other payload type is only logged with the fragment's tag.
                Logger.e(mFragment.get().getTag(), "proxy callback object is not ProxyEntity");
            }
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // Runs only once per instance, because rootView is kept across onStart calls; it is the
        // first child of the activity's content frame.
        if (rootView == null) {
            rootView = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
            /** 设置edittext以外区域点击事件，用于隐藏键盘 */
            rootView.setOnClickListener(this);
        }
    }

    /**
     * Falls back to application resources when the fragment is not added, where getResources would
     * throw.
     */
    protected Resources getIMResources() {
        if (isAdded()) {
            return getResources();
        } else {
            return BaseApp.getInstance().getResources();
        }
    }

    /**
     * Falls back to the activity stored in onCreate when not added, and logs the state first.
     */
    protected Activity getIMActivity() {
        if (isAdded()) {
            return getActivity();
        } else {
            Logger.e("BaseFragment", "getActivity is null isAdded()=" + isAdded() + "  mActivity=" + mActivity
                    + "   mAttachActivity =" + mAttachActivity);
            return mActivity;
        }
    }

    protected Handler getProxyCallbackHandler() {
        return mProxyCallbackHandler;
    }

    public final void setOnBusy(boolean flag) {
        // Uses the default loading-tip string.
        setOnBusy(flag, R.string.clue_loading_tip);
    }

    /**
     * This overload does not check the activity's state. It reuses a dialog that already exists,
     * otherwise builds one on mActivity, and on hide dismisses the dialog and drops it so the next
     * show builds a fresh one.
     */
    public final void setOnBusy(boolean flag, String busyInfo) {
        if (flag) {
            if (mBusyDialog == null) {
                mBusyDialog = new IMLoadingDialog.Builder(mActivity).setCancelable(false)
                        .setText(busyInfo).create();
            }
            mBusyDialog.show();
        } else {
            if (mBusyDialog != null) {
                mBusyDialog.dismiss();
                mBusyDialog = null;
            }
        }
    }

    public final void setOnBusy(boolean flag, int busyInfo) {
        // On API 18 and above this returns without doing anything when mActivity is null or
        // destroyed; below 18 it continues without that check.
        if (Build.VERSION.SDK_INT >= 18 && (mActivity == null || mActivity.isDestroyed())) {
            return;
        }
        if (flag) {
            if (mBusyDialog == null) {
                mBusyDialog = new IMLoadingDialog.Builder(mActivity).setCancelable(false)
                        .setText(getText(busyInfo).toString()).setOnBusyDialog(true).create();
            }
            //show可能抛异常，捕获后只记录日志
            try {
                // While the activity is finishing, the dialog is built but not shown.
                if (!mActivity.isFinishing()) {
                    mBusyDialog.show();
                }
            } catch (Exception e) {
                Logger.d(mTag, " mBusyDialog.show() error");
            }
        } else {
            // A hide clears the dialog only if it is showing. For example, a dialog built during
            // finishing and never shown is kept, and the next show(true) reuses it.
            if (mBusyDialog != null && mBusyDialog.isShowing()) {
                mBusyDialog.dismiss();
                mBusyDialog = null;
            }
        }
    }

    /**
     * 数据请求成功回调方法
     */
    protected void onResponse(ProxyEntity entity){
    };

    /**
     * 刷新ui
     */
    protected void update(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass's simple class name, for example "CarCollectXSTGFragment", used as the log
        // tag.
        mTag = this.getClass().getSimpleName();
        mActivity = getActivity();
        // The hook runs after mTag and mActivity are set, so overrides can use both.
        getArgument();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed only if it is showing, but the field is cleared either way, so
        // no dialog outlives the fragment.
        if (mBusyDialog != null && mBusyDialog.isShowing()) {
            mBusyDialog.dismiss();
        }
        mBusyDialog = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Matches the first child of the content frame, which carries this listener.
        if (v != null && v == rootView) {
            // Only clicks on rootView hide the keyboard; other views using this listener are
            // ignored.
            hideSoftKeyboard();
        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm;
        imm=(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the focused view's window token; with no focused view,
        // nothing happens.
        if(imm.isActive()){
            View view=getActivity().getCurrentFocus();
            if(view!=null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected Activity mAttachActivity;


    protected void getArgument() {

    }


    /**
     * The default reports the back press as not consumed; subclasses such as
     * CarCollectXSTGFragment return true to consume it.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void startActivity(Intent intent, boolean withanim) {
        // With animation, the new screen slides in from the right. Without it, REORDER_TO_FRONT is
        // added so an existing instance of the target activity in the task is brought forward, and
        // the transition is overridden with -1 for both enter and exit.
        if (withanim) {
            super.startActivity(intent);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        } else {
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            super.startActivity(intent);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(-1, -1);
            }
        }
    }

    /**
     * Makes the same animation choice for launches that return a result, and passes requestCode
     * through unchanged.
     */
    public void startActivityForResult(Intent intent, int requestCode, boolean withanim) {
        if (withanim) {
            super.startActivityForResult(intent,requestCode);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        } else {
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            super.startActivityForResult(intent,requestCode);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(-1, -1);
            }
        }
    }
}
