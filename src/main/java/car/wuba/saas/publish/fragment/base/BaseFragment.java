/*
 * A base fragment for the publish pages. It stores the host activity when the fragment is created.
 * It shows and hides a loading dialog through setOnBusy. A weakly held handler delivers proxy
 * results to onResponse while the fragment is still added. A tap on the page root hides the soft
 * keyboard, and the startActivity variants switch between a slide transition and bringing an
 * existing activity to the front. Subclasses plug in through getArgument, which onCreate calls,
 * and through onResponse, onBackPressed and update.
 */
package car.wuba.saas.publish.fragment.base;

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

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.interfaces.IFragmentCallbackListener;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.ui.dialogs.parts.LoadingDialog;

import java.lang.ref.WeakReference;

@SuppressLint("NewApi")
public class BaseFragment extends Fragment implements View.OnClickListener {
	/**
	 * Filled from getActivity() in onCreate. It is the context for the busy dialog and the
	 * fallback that getIMActivity returns once the fragment is no longer added.
	 */
	protected Activity mActivity;
	protected String mTag;

	protected IFragmentCallbackListener mListener;

	private View rootView = null;
	protected BaseProxy mProxy;
    /**
     * Assigned only when the host implements IFragmentCallbackListener, like mListener; otherwise
     * both stay null.
     */
    protected Activity mAttachActivity;//在onAttach中赋值

	/**
	 * The no-argument Handler constructor binds to the looper of the thread that constructs this
	 * fragment. Messages whose obj is a ProxyEntity reach onResponse through MyHandler.
	 */
	private final Handler mProxyCallbackHandler = new MyHandler(this);
	private LoadingDialog mBusyDialog;
	
	/**
	 * Holds the fragment only through a WeakReference, so a message still waiting in the queue
	 * does not keep the fragment reachable.
	 */
	private static class MyHandler extends Handler{

		// 弱引用
		private final WeakReference<BaseFragment> mFragment;

		public MyHandler(BaseFragment fragment) {
			this.mFragment = new WeakReference<BaseFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			if (mFragment == null || msg == null || msg.obj == null)
				return;
			if(msg.obj instanceof ProxyEntity){
				ProxyEntity response = (ProxyEntity) msg.obj;
				// The response is dropped without notice if the fragment has been collected, is
				// not added, or is detached.
				if (mFragment.get() != null && mFragment.get().isAdded() && !mFragment.get().isDetached()) {
					mFragment.get().onResponse(response);
				}
			} else {
				Logger.e(mFragment.get().getTag(), "proxy callback object is not ProxyEntity");
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The first child of the activity's content frame is looked up only once. After that it
		// stays registered with this fragment as its click listener across later onStart calls.
		if (rootView == null) {
			rootView = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
			rootView.setOnClickListener(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTag = this.getClass().getSimpleName();
		mActivity = getActivity();
		// Runs after mActivity and mTag are set, so an override can use both.
		getArgument();
	}
    /** 获取Resources对象 */
    protected Resources getIMResources(){
        // When the fragment is not added, the application's resources are returned instead of the
        // fragment's own.
        if (isAdded()){
            return getResources();
        }else{
            return BaseApp.getInstance().getResources();
        }
    }
	
	protected Activity getIMActivity(){
		if(isAdded()) {
			return getActivity();
		} else {
			Logger.e("BaseFragment","getActivity is null isAdded()="+isAdded() +"  mActivity="+mActivity+"   mAttachActivity ="+mAttachActivity);
			// This is the activity captured in onCreate; it is null if onCreate never ran.
			return mActivity;
		}
	}
	
	protected Handler getProxyCallbackHandler() {
		return mProxyCallbackHandler;
	}

	public final void setOnBusy(boolean onBusy) {
		// Uses the default publish_loading_tip text and goes through the resource-id overload with
		// its destroyed-page check.
		setOnBusy(onBusy, R.string.publish_loading_tip);
	}

	public final void setOnBusy(boolean onBusy, String busymessage) {
		if (onBusy) {
			// One dialog is built and then reused until it is dismissed. Its text is set only when
			// it is built, so a later call with a different message shows the old text.
			if (mBusyDialog == null) {
				mBusyDialog = new LoadingDialog(mActivity);
				mBusyDialog.setLoadingText(busymessage);
			}
			mBusyDialog.show();
		} else if (mBusyDialog != null) {
			mBusyDialog.dimiss();
			// Cleared so that the next busy call builds a new dialog with the new text.
			mBusyDialog = null;
		}
	}

	public final void setOnBusy(boolean onBusy, int resid) {
		// On API 18 and up, a null or destroyed activity makes the call return at once. This skips
		// dismissing as well as showing.
		if (Build.VERSION.SDK_INT >= 18) {
			if (mActivity == null || mActivity.isDestroyed()) {
				// 页面已经销毁，不需要再弹出Dialog
				return;
			}
		}
		if (onBusy) {
			if (mBusyDialog == null) {
				mBusyDialog = new LoadingDialog(mActivity);
				mBusyDialog.setLoadingText(getText(resid).toString());
			}
			// The dialog is shown only while the activity is not finishing. Any exception from
			// show is logged at debug level and swallowed.
			try {
				if (!mActivity.isFinishing()) {
					mBusyDialog.show();
				}
			} catch (Exception e) {
				Logger.d(mTag, " mBusyDialog.show() error");
			}
		} else if (mBusyDialog != null) {
			mBusyDialog.dimiss();
			mBusyDialog = null;
		}
	}

	protected void getArgument() {
	}

	/**
	 * Returns false by default.
	 */
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Called by MyHandler on the handler's looper, only while the fragment is added and not
	 * detached.
	 */
	protected void onResponse(ProxyEntity response) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes any dialog still open, so it does not outlive the fragment.
		if (mBusyDialog != null) {
			mBusyDialog.dimiss();
			mBusyDialog = null;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		if (activity instanceof IFragmentCallbackListener) {
			mListener = (IFragmentCallbackListener) activity;
			this.mAttachActivity = activity;
		}
		super.onAttach(activity);
	}

	protected void update(){

	}

	@Override
	public void onClick(View view) {
		// A click on the page root set up in onStart, while this fragment is added, or on a view
		// whose id is android.R.id.content hides the keyboard.
		if (view == rootView && isAdded()) {
			hideSoftKeyboard();
			return;
		}
		switch (view.getId()) {
		case android.R.id.content:
			hideSoftKeyboard();
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing if the input method manager is not active or no view has focus. Otherwise it
	 * hides the keyboard using the focused view's window token.
	 */
	private void hideSoftKeyboard() {
		InputMethodManager mInputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mInputMethodManager.isActive()) {
			final View lView = getActivity().getCurrentFocus();
			if (lView != null) {
				mInputMethodManager.hideSoftInputFromWindow(lView.getWindowToken(), 0);
			}
		}
	}

	/**
	 * With hasIn true, the activity slides in from the right and out to the left. With hasIn
	 * false, FLAG_ACTIVITY_REORDER_TO_FRONT is added, so an activity already in the task is moved
	 * forward rather than created again, and -1 is passed for both transition animations.
	 */
	public void startActivity(Intent intent, boolean hasIn) {
		if (hasIn) {
			super.startActivity(intent);
			if (getActivity() != null) {
				getActivity().overridePendingTransition(
						R.anim.publish_slide_in_from_right,
						R.anim.publish_slide_out_to_left);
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
	 * Applies the same hasIn rules as startActivity and passes requestCode through unchanged.
	 */
	public void startActivityForResult(Intent intent, int requestCode,
			boolean hasIn) {
		if (hasIn) {
			super.startActivityForResult(intent, requestCode);
			if (getActivity() != null) {
				getActivity().overridePendingTransition(
						R.anim.publish_slide_in_from_right,
						R.anim.publish_slide_out_to_left);
			}
		} else {
			if (intent != null) {
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			}
			super.startActivityForResult(intent, requestCode);
			if (getActivity() != null) {
				getActivity().overridePendingTransition(-1, -1);
			}
		}
	}
}
