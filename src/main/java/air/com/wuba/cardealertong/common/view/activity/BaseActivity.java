/*
 * Base activity for the app's screens. onCreate first checks App.isLive: when the app is not live
 * it starts the launch activity and kills the process. Otherwise it registers the activity with
 * AppManager, applies an optional layout, runs init() and sets mTag. Proxy results arrive through
 * a Handler that holds the activity weakly and forwards ProxyEntity objects to onResponse.
 * backActivityShowPrompt and onActivityResult pass a message back to the previous screen, where it
 * is shown as a Crouton. The navigation overrides add slide transitions, and a tap on the root
 * view hides the soft keyboard.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.AppManager;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.proxy.ProxyCaller;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.AppExitUtils;
import air.com.wuba.cardealertong.common.view.fragment.FragmentHost;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.preference.PreferenceManager.OnActivityResultListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.dialogs.parts.LoadingDialog;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.lang.ref.WeakReference;

public class BaseActivity extends FragmentActivity implements FragmentHost,
		View.OnClickListener {

	/** 返回提示的结果码与提示类别 */
	public final static int SHOW_PROMPT = 1;
	/**
	 * The type codes travel in the "prompt_type" extra. onActivityResult maps 1 to ALERT, 2 to
	 * CONFIRM and 3 to INFO, and shows ALERT for any other value, including a missing extra (-1).
	 * SHOW_PROMPT (1) is distinct from RESULT_OK (-1) and RESULT_CANCELED (0).
	 */
	public final static int TYPE_PROMPT_ALERT = 1;
	public final static int TYPE_PROMPT_CONFIRM = 2;
	public final static int TYPE_PROMPT_INFO = 3;

	/**
	 * The tag stays empty until onCreate ends, so logging from init() or from the restart branch
	 * uses "" as the tag. Afterwards it holds the simple class name.
	 */
	protected String mTag = "";
	protected boolean isDestroyed;
	protected ProxyCaller mProxy;

	/** 代理调用者回调接口 */
	private final Handler mProxyCallbackHandler = new MyHandler(BaseActivity.this);
	/**
	 * Created at the end of onCreate on both branches. setOnBusy and setOnBusyWithString use it
	 * without a null check, so they must not run before onCreate.
	 */
	private LoadingDialog mDialog;

	/**
	 * The first child of the content frame, captured once in onStart, after any setContentView, so
	 * that clicks on it reach onClick.
	 */
	private View rootView = null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is also pushed into the handler, so proxy messages still queued after
		// destruction are dropped instead of reaching onResponse.
		isDestroyed = true;
		((MyHandler)mProxyCallbackHandler).destroy();
		Log.d("BaseActivity", "BaseActivity onDestroy()");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When the app is not marked live, the launch activity is started by explicit component
		// and the process is killed. super.onCreate is not called on this path.
		if (!App.isLive) {
			ComponentName cn = new ComponentName("air.com.wuba.cardealertong",
					"air.com.wuba.cardealertong.car.android.view.common.activity.LaunchActivity");
			try {
				Intent intent = new Intent();
				intent.setComponent(cn);
				startActivity(intent);
				Logger.d(mTag, "重新启动帮帮");
			} catch (Exception e) {
				Logger.d(mTag, e.getMessage());
			}
			Logger.d(mTag, "杀死当前进程");
			Process.killProcess(Process.myPid());
		} else {
			super.onCreate(savedInstanceState);
			Log.d("BaseActivity", "AppManager addActivity " + getClass());
			AppManager.getAppManager().addActivity(this);

			// A value of 0 means the subclass sets its own content view after super.onCreate, as
			// CouponListActivity does.
			if (getLayoutId() != 0) {
				setContentView(getLayoutId());
			}
			init(savedInstanceState);
			mTag = getClass().getSimpleName();
		}
		mDialog = new LoadingDialog(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (rootView == null) {
			rootView = ((ViewGroup) findViewById(android.R.id.content))
					.getChildAt(0);
			if (rootView != null) {
				rootView.setOnClickListener(this);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Registered listeners see every result, prompt results included, before any prompt is
		// shown.
		filterActivityResultListner(requestCode, resultCode, data);

		if (resultCode == SHOW_PROMPT) { // 返回上个页面时需要提示信息时
			String prompt = data.getStringExtra("prompt");
			int type = data.getIntExtra("prompt_type", -1);
			if (!StringUtils.isNullOrEmpty(prompt)) {
				Crouton.cancelAllCroutons();
				switch (type) {
				case TYPE_PROMPT_ALERT:
					Crouton.makeText(BaseActivity.this, prompt, Style.ALERT)
							.show();
					break;
				case TYPE_PROMPT_CONFIRM:
					Crouton.makeText(BaseActivity.this, prompt, Style.CONFIRM)
							.show();
					break;
				case TYPE_PROMPT_INFO:
					Crouton.makeText(BaseActivity.this, prompt, Style.INFO)
							.show();
					break;
				default:
					Crouton.makeText(BaseActivity.this, prompt, Style.ALERT)
							.show();
					break;
				}
			}
		}
		return;
	}

	private void filterActivityResultListner(int requestCode, int resultCode,
			Intent data) {
		if (activityResultListenerSparseArray.size() == 0) {
			return;
		}
		// SparseArray iterates in ascending key order, and keys only grow, so listeners are called
		// in registration order.
		for (int i = 0; i < activityResultListenerSparseArray.size(); i++) {
			activityResultListenerSparseArray.valueAt(i).onActivityResult(
					requestCode, resultCode, data);
		}
	}

	public void addActivityResultListner(OnActivityResultListener listner) {
		// SparseArray.indexOfValue compares with ==, so the same listener instance is never stored
		// twice, but an equal distinct instance is.
		int index = activityResultListenerSparseArray.indexOfValue(listner);

		if (index == -1) {
			int size = activityResultListenerSparseArray.size();
			// 使用比当前最大key更大的key，避免覆盖已有的监听
			index = size == 0 ? 0 : activityResultListenerSparseArray.keyAt(size - 1) + 1;
			// Keys stay sorted, so keyAt(size - 1) is the largest. For example, with keys 0, 1 and
			// 2, removing key 1 leaves 0 and 2, and the next listener gets key 3.
			activityResultListenerSparseArray.append(index, listner);
		}
	}

	public void removeActivityResultListner(OnActivityResultListener listner) {
		int index = activityResultListenerSparseArray.indexOfValue(listner);

		if (index != -1) {
			// removeAt takes the index found above, not a key.
			activityResultListenerSparseArray.removeAt(index);
		}
	}

	private SparseArray<OnActivityResultListener> activityResultListenerSparseArray = new SparseArray<OnActivityResultListener>();

	public void onFragmentCallback(Intent data) {

	}

	protected String getTag() {
		return mTag;
	}

	/**
	 * 获得代理回调接口Handler，在调用代理之前传入
	 * 
	 * @return
	 */
	public Handler getProxyCallbackHandler() {
		return mProxyCallbackHandler;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		// Returning true lets the inflated menu be displayed.
		return true;
	}

	/**
	 * 代理回调时，对返回结果进行业务处理
	 * 
	 * @param response
	 */
	protected void onResponse(ProxyEntity response) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Selecting any menu item exits: the app-exit cleanup runs first, then System.exit(0) ends
		// the process.
		AppExitUtils.getInstance(this).onAppExit();
		System.exit(0);
		return true;
	}

	/**
	 * The handler is static and holds the activity weakly, so a pending message does not keep a
	 * finished activity reachable. Messages are dropped when the activity is gone, after
	 * destroy(), or when obj is null or not a ProxyEntity.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<BaseActivity> mActivity;
		private boolean isDestroyed;

		public MyHandler(BaseActivity activity) {
			mActivity = new WeakReference<BaseActivity>(activity);
		}
		
		public void destroy() {
		    isDestroyed = true;
		}

		@Override
		public void handleMessage(Message msg) {
			if (mActivity == null) {
				return;
			}

			BaseActivity activity = mActivity.get();
			if (activity == null) {
				return;
			}
			
			if(isDestroyed) {
			    return;
			}
				
			if (msg == null || msg.obj == null) {
				Logger.e(activity.mTag, "proxy callback object is null");
				return;
			}

			if (msg.obj instanceof ProxyEntity) {
				activity.onResponse((ProxyEntity) msg.obj);
			} else {
				Logger.e(activity.mTag, "proxy callback object is not ProxyEntity");
			}
		}
	}

	public final void setOnBusy(boolean b) {
		if (b) {
			mDialog.show();
		} else {
			mDialog.dimiss();
		}
	}

	public final void setOnBusyWithString(boolean b, String string) {
		// The loading text is set whether the dialog is being shown or hidden.
		mDialog.setLoadingText(string);

		if (b) {
			mDialog.show();
		} else {
			mDialog.dimiss();
		}
	}

	/**
	 * 返回上个页面时Toast弹出提示
	 * 
	 * @param prompt
	 *            提示内容
	 * @param type
	 *            提示类型：1(警告类型TYPE_PROMPT_ALERT)：用来提示错误信息；2(确认类型TYPE_PROMPT_CONFIRM)：用于提示成功页面；3(信息提示类型TYPE_PROMPT_INFO)。
	 */
	protected final void backActivityShowPrompt(String prompt, int type) {
		// Pairs with onActivityResult: the calling BaseActivity receives resultCode SHOW_PROMPT
		// and shows the prompt as a Crouton. A null or empty prompt shows nothing.
		Intent intent = new Intent();
		intent.putExtra("prompt", prompt);
		intent.putExtra("prompt_type", type);
		setResult(SHOW_PROMPT, intent);
		finish();
	}
	
	public void startActivity(Intent intent, boolean isOutActivity) {
		// When true, the call goes through this class's startActivity, which requests the slide
		// transition. When false, App.getApp().startActivity is used instead, so that transition
		// is not requested and exceptions are only printed.
		if (isOutActivity) {
			startActivity(intent);
		} else {
			try {
				App.getApp().startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Routing through the three-argument overload gives a plain startActivityForResult the
		// slide animation.
		this.startActivityForResult(intent, requestCode, true);
	}

	public void startActivityNoAnim(Intent intent) {
		if (intent != null) {
			// REORDER_TO_FRONT brings an existing instance of the target activity forward instead
			// of creating a new one. A null intent skips the flag but is still passed to super.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		}
		super.startActivity(intent);
		overridePendingTransition(-1, -1);
	}

	public void startActivityForResult(Intent intent, int requestCode,
			boolean isAnimation) {
		if (isAnimation) {
			super.startActivityForResult(intent, requestCode);
			overridePendingTransition(R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
		} else {
			if (intent != null) {
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			}

			super.startActivityForResult(intent, requestCode);
			overridePendingTransition(-1, -1);
		}
	}

	@Override
	public void startActivityFromFragment(Fragment fragment, Intent intent,
			int requestCode) {
		super.startActivityFromFragment(fragment, intent, requestCode);
		overridePendingTransition(R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);
	}

	/**
	 * A duration of 300 ms, shared by every instance's tab animations.
	 */
	private static int animDuration = 300;
	/**
	 * last and lastIndex remember the previous tab's view and index between calls.
	 */
	private View last;
	private int lastIndex = -1;

	/**
	 * 切换Tab时根据切换方向做左右滑动动画
	 */
	protected void setTabWithAnim(TabHost tabHost) {

		if (tabHost == null) {
			return;
		}

		int currentTab = tabHost.getCurrentTab();

		DisplayMetrics dm = getResources().getDisplayMetrics();

		// lastIndex starts at -1, so the first call takes the forward branch with no outgoing
		// view. For example, with widthPixels 1080, going from tab 2 to tab 1 slides the old view
		// from 0 to 1080 and the new one from -1080 to 0. Equal indices also take the backward
		// branch.
		if (currentTab > lastIndex) {
			if (last != null) {
				TranslateAnimation animationprev = new TranslateAnimation(0f,
						-(dm.widthPixels), 0f, 0f);
				animationprev.setDuration(animDuration);
				last.startAnimation(animationprev);
			}
			TranslateAnimation animationnext = new TranslateAnimation(
					dm.widthPixels, 0f, 0f, 0f);
			animationnext.setDuration(animDuration);
			tabHost.getCurrentView().startAnimation(animationnext);
		} else {
			if (last != null) {
				TranslateAnimation animationprev = new TranslateAnimation(0f,
						(dm.widthPixels), 0f, 0f);
				animationprev.setDuration(animDuration);
				last.startAnimation(animationprev);
			}
			TranslateAnimation animationnext = new TranslateAnimation(
					-(dm.widthPixels), 0f, 0f, 0f);
			animationnext.setDuration(animDuration);
			tabHost.getCurrentView().startAnimation(animationnext);
		}

		last = tabHost.getCurrentView();
		lastIndex = currentTab;
	}

	@Override
	public void finish() {
		super.finish();
		Log.d("BaseActivity", "BaseActivity finish()");
		// AppManager bookkeeping runs on every finish through this method. finishWithoutAnim
		// bypasses both this bookkeeping and the transition.
		AppManager.getAppManager().finishActivity();
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}

	public void finishWithoutAnim() {
		super.finish();
	}

	public void startActivityWithoutAnim(Intent intent) {
		super.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Only taps on the captured root view itself hide the keyboard. A subclass overriding
		// onClick replaces this unless it calls super.
		if (v != null && v == rootView) {
			hideIMSoftKeyboard();
		}
	}

	public void hideIMSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when a focused view exists, using that view's window token.
		if (imm.isActive()) {
			View view = getCurrentFocus();

			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	/**
	 * 获取Layout Id,如果不需要用到layout返回值为0
	 * 
	 * @return
	 */
	protected int getLayoutId() {
		return 0;
	}

	/**
	 * 初始化
	 * 
	 * @param savedInstanceState
	 */
	protected void init(Bundle savedInstanceState) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
