/*
 * Base fragment that the app's screens extend. It keeps references to the host activity, shows a
 * single reusable loading dialog, and passes proxy responses from a handler to an overridable
 * onResponse hook. It also hides the soft keyboard when the activity's root layout is tapped, and
 * wraps activity launches with either a slide transition or none. onAttach stores the host before
 * onCreate records mActivity and then calls the getArgument hook. mBusyDialog is shared by all
 * setOnBusy overloads and is dismissed in onDestroy.
 */
package air.com.wuba.cardealertong.common.view.fragment;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.proxy.ProxyCaller;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;

import android.annotation.SuppressLint;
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

import car.wuba.saas.tools.Logger;

import com.dortefen.bangbang.uicomponents.IMLoadingDialog;

import java.lang.ref.WeakReference;

@SuppressLint("NewApi")
public class BaseFragment extends Fragment implements View.OnClickListener{

    protected FragmentHost hostActivity; //仅当宿主Activity实现FragmentHost时才会赋值
    protected String mTag;
    private App app; 
    private IMLoadingDialog mBusyDialog;
    private View rootView = null;

    protected Activity mActivity;
    /**
     * Assigned only in onAttach when the host implements FragmentHost, and here only read for the
     * log line in getIMActivity.
     */
    protected Activity mAttachActivity;

    protected ProxyCaller mProxy;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. The
     * weak reference keeps queued messages from holding the fragment alive.
     */
    private final Handler mProxyCallbackHandler = new CallbackHandler(BaseFragment.this);

    private static class CallbackHandler extends Handler {
        private final WeakReference<BaseFragment> mFragment;

        public CallbackHandler(BaseFragment fragment) {
            mFragment = new WeakReference<BaseFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFragment == null || msg == null || msg.obj == null) {
                return;
            }
            if (msg.obj instanceof ProxyEntity) {
                ProxyEntity entity = (ProxyEntity) msg.obj;
                // Drops the response once the fragment is collected, not added or detached, so
                // onResponse only runs while the fragment belongs to an activity.
                if (mFragment.get() == null || !mFragment.get().isAdded() || mFragment.get().isDetached()) {
                    return;
                }
                mFragment.get().onResponse(entity);
            } else {
                Logger.e(mFragment.get().getTag(), "proxy callback object is not ProxyEntity");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The lookup runs once per fragment instance; the first child of the content frame is the
        // layout the activity set.
        if(rootView == null){
            rootView = (ViewGroup)getActivity().findViewById(android.R.id.content);
            rootView = ((ViewGroup)rootView).getChildAt(0);
            // onClick reacts to this root view while this fragment is added, and to any view whose
            // id is android.R.id.content. The listener stays on the root after this fragment is
            // removed, when it has no activity left to hide the keyboard of.
            rootView.setOnClickListener(this);
        }

    }

    protected App getApp() {
        return app;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only here, so getApp returns null if called before onCreate.
        app = App.getApp();
        mTag = getClass().getSimpleName();
        mActivity = getActivity();

        // Runs last so overrides can already use mActivity and mTag.
        getArgument();
    }
    
    protected Resources getIMResources() {
    	// Once detached, the fragment's own getResources would throw, so application resources are
    	// used instead.
    	if(isAdded()){
    		return getResources();
    	}
        return App.getApp().getResources();
    }

    protected Activity getIMActivity() {
        if(isAdded()){
           return getActivity();
        }
        Logger.e("BaseFragment","getActivity is null isAdded()="+isAdded() +"  mActivity="+mActivity +"   mAttachActivity ="+mAttachActivity);
        // Returns the activity captured in onCreate, which may already be finishing or destroyed.
        return mActivity;

    }

    protected Handler getProxyCallbackHandler() {
        return mProxyCallbackHandler;
    }

    public final void setOnBusy(boolean isBusy) {
        setOnBusy(isBusy, R.string.loading_tip);
    }

    public final void setOnBusy(boolean isBusy, String bodyMsg) {
        if (isBusy) {
            // The dialog is built once and reused. A later call with a different message keeps the
            // first text until a dismissal nulls the field.
            if (null == mBusyDialog) {
                mBusyDialog = new IMLoadingDialog.Builder(mActivity).setCancelable(false).setText(bodyMsg).create();
            }
            mBusyDialog.show();
        } else {
            if (null != mBusyDialog) {
                mBusyDialog.dismiss();
                mBusyDialog = null;
            }
        }
    }

    public final void setOnBusy(boolean isBusy, int messageId) {
        // Before API 18, isDestroyed does not exist, so the check is skipped. On newer systems
        // nothing happens unless mActivity is non-null and not destroyed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || ((null != mActivity) && (!mActivity.isDestroyed()))) {
            if (isBusy) {
                if (null == mBusyDialog) {
                    mBusyDialog = new IMLoadingDialog.Builder(mActivity).setCancelable(false)
                            .setText(getText(messageId).toString()).setOnBusyDialog(true).create();
                }
                // Showing on a window that is going away can throw; the exception is only logged.
                try {
                	if(!mActivity.isFinishing()){
                		mBusyDialog.show();
                	}
                } catch (Exception e) {
                        Logger.d(mTag, " mBusyDialog.show() error");
                }
            } else {
                // Dismisses only a showing dialog; one that was built but never shown is kept for
                // reuse.
                if (null != mBusyDialog && mBusyDialog.isShowing()) {
                    mBusyDialog.dismiss();
                    mBusyDialog = null;
                }
            }
        }
    }

    
    // 获取参数
    protected void getArgument() {
    	
    }
    
    /**
     * Called by CallbackHandler on the handler's thread, once per ProxyEntity message, only while
     * the fragment is added.
     */
    protected void onResponse(ProxyEntity proxyEntity) {
    	
    }
    
    protected void update() {
    	
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
        // Dismissing here stops the dialog from outliving the fragment.
        if (mBusyDialog != null) {
            mBusyDialog.dismiss();
            mBusyDialog = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (activity instanceof FragmentHost) {
            hostActivity = (FragmentHost) activity;
            mAttachActivity = activity;
        }
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The root view also requires isAdded because hideSoftKeyboard reads getActivity.
        if(id == android.R.id.content || (v == rootView && isAdded()))
        {
            hideSoftKeyboard();
        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and some view has focus, since
        // hideSoftInputFromWindow needs that view's window token.
        if (inputMethodManager.isActive()) {
            View focusView = getActivity().getCurrentFocus();
            if(focusView != null)
            {
                inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns false by default, so a plain fragment never reports that it handled the back press.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * When anmi is true, the target slides in from the right. Otherwise the intent gets the
     * reorder flag and -1 is passed for both animations.
     */
    public void startActivity(Intent intent, boolean anmi) {
        if (anmi) {
            super.startActivity(intent);
            if(getActivity() != null){
            	getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        } else {
        	if (intent != null) {
        		// An existing instance of the target activity is brought forward instead of a new
        		// one being stacked.
        		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        	}
            super.startActivity(intent);
            if(getActivity() != null){
            	getActivity().overridePendingTransition(-1, -1);
            }
        }
    }

    /**
     * Same two branches as startActivity, with the request code passed through.
     */
    public void startActivityForResult(Intent intent, int requestCode, boolean anmi){
    	if (anmi) {
            super.startActivityForResult(intent, requestCode);
            if(getActivity() != null){
            	getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
    	} else {
        	if (intent != null) {
        		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        	}
    		 super.startActivityForResult(intent, requestCode);
            if(getActivity() != null){
            	getActivity().overridePendingTransition(-1, -1);
            }
    	}
    }

}
