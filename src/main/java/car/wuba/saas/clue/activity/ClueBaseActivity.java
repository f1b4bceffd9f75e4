/*
 * Base screen for the clue module that adds shared behaviour on top of BaseActivity. A handler
 * passes ProxyEntity results to onResponse, and a loading dialog is switched by setOnBusy. The
 * overridden start and finish calls get slide transitions, and registered listeners receive each
 * onActivityResult call before a returned prompt is shown as a Crouton. onCreate builds the
 * dialog, so it must run before any busy call. Tapping the layout root hides the soft keyboard,
 * and setTabWithAnim slides tab pages in or out by direction.
 */
package car.wuba.saas.clue.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.common.proxy.BaseProxy;
import car.wuba.saas.clue.common.proxy.ProxyEntity;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.dialogs.parts.LoadingDialog;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.lang.ref.WeakReference;

public class ClueBaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Length in milliseconds of each slide in setTabWithAnim, as TranslateAnimation.setDuration
     * expects.
     */
    private static int animDuration = 300;
    /**
     * Handles proxy callbacks on the looper of the thread that built the activity. It holds the
     * activity only through a WeakReference, so a queued message does not keep a finished activity
     * in memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ClueBaseActivity> mActivity;
        private boolean isDestroyed;

        public MyHandler(ClueBaseActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        /**
         * Called from onDestroy. After it, handleMessage drops every message, so a late proxy
         * response never reaches onResponse of a destroyed activity.
         */
        public void destroy() {
            isDestroyed = true;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity == null) return;
            ClueBaseActivity activity = mActivity.get();
            if (activity == null) return;
            // Messages still queued after destroy are ignored, not removed from the queue.
            if (isDestroyed) return;
            // A message with no obj is logged under the activity's mTag and dropped.
            if (msg == null || msg.obj == null) {
                Logger.e(activity.mTag, "proxy callback object is null");
                return;
            }
            // Only a ProxyEntity in msg.obj is passed on; any other payload is just logged.
            if (msg.obj instanceof ProxyEntity) {
                activity.onResponse((ProxyEntity) msg.obj);
            } else {
                Logger.e(activity.mTag, "proxy callback object is not ProxyEntity");
            }
        }
    }

    /**
     * Prompt types carried in the prompt_type extra. onActivityResult maps 1 to Style.ALERT, 2 to
     * Style.CONFIRM and 3 to Style.INFO, and any other value to ALERT.
     */
    public static final int TYPE_PROMPT_ALERT = 1;
    public static final int TYPE_PROMPT_CONFIRM = 2;
    public static final int TYPE_PROMPT_INFO = 3;
    /**
     * Result code that backActivityShowPrompt sets, and that onActivityResult checks before
     * showing the returned prompt text.
     */
    public static final int SHOW_PROMPT = 1;


    protected BaseProxy mProxy;
    /**
     * Built in onCreate, so setOnBusy and setOnBusyWithString need onCreate to have run first.
     */
    private LoadingDialog mDialog;
    /**
     * Handed out by getProxyCallbackHandler so proxies can post their results; it is created along
     * with the activity, which it holds only weakly.
     */
    private final Handler mProxyCallbackHandler = new MyHandler(this);
    protected boolean isDestroyed;
    /**
     * Empty until onCreate sets it to the simple class name, so anything logged before that,
     * including from init, carries an empty tag.
     */
    protected String mTag = "";
    /**
     * First child of the content frame, captured in onStart and given this activity as its click
     * listener.
     */
    private View rootView = null;
    /**
     * Keys only grow, and SparseArray keeps them sorted, so index order equals insertion order,
     * which is the order filterActivityResultListner calls them in.
     */
    private SparseArray<PreferenceManager.OnActivityResultListener> activityResultListenerSparseArray = new SparseArray<>();

    /**
     * Sets both the activity flag and the handler's own flag, so proxy messages arriving after
     * this are dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        ((MyHandler) mProxyCallbackHandler).destroy();
        Log.d("BaseActivity", "BaseActivity onDestroy()");

    }

    /**
     * Hook for subclasses, called with each ProxyEntity that MyHandler accepts; it does nothing by
     * default.
     */
    protected void onResponse(ProxyEntity entity) {


    }

    /**
     * The layout is set only when getLayoutId is non-zero. init then runs before mTag and the
     * loading dialog exist, so init overrides see an empty tag and cannot yet use the busy dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("BaseActivity", "AppManager addActivity " + String.valueOf(getClass()));

        if (getLayoutId() != 0) {
            this.setContentView(getLayoutId());
        }
        init(savedInstanceState);
        mTag = getClass().getSimpleName();
        mDialog = new LoadingDialog(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    /**
     * Zero means no layout is set here; a subclass overrides this or calls setContentView itself.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Done in onStart rather than onCreate so that a layout set in init is already in place.
        // If the content frame has no child yet, the lookup is tried again at the next onStart.
        if (rootView == null) {
            rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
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
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Registered listeners see every result first, whatever the request or result code.
        filterActivityResultListner(requestCode,
                resultCode,
                data);

        // A prompt is shown only for result code SHOW_PROMPT with a non-empty prompt extra. A
        // missing prompt_type reads as -1 and falls through to ALERT.
        if (resultCode == ClueBaseActivity.SHOW_PROMPT) {
            String prompt = data.getStringExtra("prompt");
            int type = data.getIntExtra("prompt_type", -1);
            if (!StringUtils.isNullOrEmpty(prompt)) {
                // Crouton messages already queued are cancelled, so only the returned prompt
                // appears.
                Crouton.cancelAllCroutons();
                switch (type) {
                    case ClueBaseActivity.TYPE_PROMPT_ALERT:
                        Crouton.makeText(this, prompt, Style.ALERT).show();
                        break;
                    case ClueBaseActivity.TYPE_PROMPT_CONFIRM:
                        Crouton.makeText(this, prompt, Style.CONFIRM).show();
                        break;
                    case ClueBaseActivity.TYPE_PROMPT_INFO:
                        Crouton.makeText(this, prompt, Style.INFO).show();
                        break;
                    default:
                        Crouton.makeText(this, prompt, Style.ALERT).show();

                } // end switch
            } // end if
        }
    }

    private void filterActivityResultListner(int requestCode, int resultCode, Intent data) {

        if (activityResultListenerSparseArray.size() == 0) {
            return;
        }

        // Goes by index in key order, so listeners run in the order they were added.
        for (int i = 0; i < activityResultListenerSparseArray.size(); i++) {
            activityResultListenerSparseArray.valueAt(i).onActivityResult(requestCode,
                    resultCode,
                    data);
        }
    }

    @Override
    public void addActivityResultListner(PreferenceManager.OnActivityResultListener listener) {
        // A listener that is already present is not added again. Example: with keys 0 and 1, count
        // is 2 and keyAt(1) is 1, so the new key is 2; append with a key larger than all others
        // keeps the array sorted cheaply.
        if (activityResultListenerSparseArray.indexOfValue(listener) == -1) {
            int count = activityResultListenerSparseArray.size();
            // 使用比现有最大key更大的key，避免覆盖已有监听
            int key = count == 0 ? 0 : activityResultListenerSparseArray.keyAt(count - 1) + 1;
            activityResultListenerSparseArray.append(key, listener);
        }

    }


    public void removeActivityResultListner(PreferenceManager.OnActivityResultListener listener) {

        // The listener is found by its value and removed by index; the other keys stay as they
        // are, so later additions still take the largest key plus one.
        int index = activityResultListenerSparseArray.indexOfValue(listener);

        if (index != -1) {
            activityResultListenerSparseArray.removeAt(index);
        }
    }

    protected String getTag() {
        return mTag;
    }

    public Handler getProxyCallbackHandler() {
        return mProxyCallbackHandler;
    }

    @Override
    public final void setOnBusy(boolean busy) {
        if (busy) {
            mDialog.show();
        } else {
            mDialog.dimiss();
        }
    }

    public final void setOnBusyWithString(boolean busy, String content) {
        // The text is replaced before the show or hide, even when busy is false.
        mDialog.setLoadingText(content);
        if (busy) {
            mDialog.show();
        } else {
            mDialog.dimiss();
        }
    }

    /**
     * 处理页面提示，返回上一个页面
     */
    protected final void backActivityShowPrompt(String prompt, int type) {
        // Hands SHOW_PROMPT and both extras back to the caller, whose onActivityResult turns them
        // into a Crouton if it extends this class; finish here also plays the slide-back
        // transition.
        Intent intent = new Intent();
        intent.putExtra("prompt", prompt);
        intent.putExtra("prompt_type", type);
        setResult(SHOW_PROMPT, intent);
        finish();
    }

    /**
     * 跳转界面
     */
    public void startActivity(Intent intent, boolean finish) {
        // Neither branch finishes this activity; the flag only chooses whether this activity, with
        // its slide transition, or the application instance starts the intent.
        if (finish) {
            startActivity(intent);
        } else {
            try {
                // A start from a non-activity context can throw if the intent lacks
                // FLAG_ACTIVITY_NEW_TASK; the catch only prints the exception.
                BaseApp.getInstance().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重写覆盖默认跳转动画
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition has to follow the start call to replace the default transition
        // for it.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Plain requests go through the three-argument form with animation on.
        startActivityForResult(intent, requestCode, true);
    }

    /**
     * 重写覆盖默认跳转动画
     */
    public void startActivityNoAnim(Intent intent) {
        if (intent != null) {
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an instance of the target that is already
            // running to the front of the task, instead of starting a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        super.startActivity(intent);
        overridePendingTransition(-1, -1);
    }

    /**
     * 重写覆盖默认跳转动画
     */
    public void startActivityForResult(Intent intent, int requestCode, boolean hasAnim) {
        // With hasAnim false the request behaves like startActivityNoAnim, adding the same reorder
        // flag.
        if (hasAnim) {
            super.startActivityForResult(intent, requestCode);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } else {
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            super.startActivityForResult(intent, requestCode);
            overridePendingTransition(-1, -1);
        }
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        super.startActivityFromFragment(fragment, intent, requestCode);
        // Activities started from fragments get the same slide-in transition as startActivity.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    /**
     * 重写覆盖默认finish动画
     */
    public void finish() {
        // Plays the reverse slide on the way back, mirroring the right-to-left entry of
        // startActivity.
        super.finish();
        Log.d("BaseActivity", "BaseActivity finish()");
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * finish activity without animation
     */
    public void finishWithoutAnim() {
        // Skips this class's finish override, so no slide-back transition is requested.
        super.finish();
    }

    /**
     * jump to activity without animation
     */
    public void startActivityWithoutAnim(Intent intent) {
        // Skips this class's startActivity override, so no slide is requested; unlike
        // startActivityNoAnim, it adds no flag.
        super.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Matches the layout root given this listener in onStart, or a view that carries the
        // content frame id.
        if (v == rootView || v.getId() == android.R.id.content) {
            hideIMSoftKeyboard();
        }

    }

    public void hideIMSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The focused view's window token is needed to hide the keyboard, so when nothing has
        // focus nothing is hidden.
        if (imm.isActive()) {
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Page and index from the previous setTabWithAnim call. lastIndex starts at -1, so the first
     * call always counts as a move to the right and slides the page in from the right edge.
     */
    private View last;
    private int lastIndex = -1;

    protected void setTabWithAnim(TabHost tabHost) {
        if (tabHost == null) {
            return;
        }
        int index = tabHost.getCurrentTab();
        int width = getResources().getDisplayMetrics().widthPixels;
        // Example: width 1080, going from tab 0 to tab 2, the old page moves from 0 to -1080 while
        // the new one comes from 1080 to 0, both over 300 ms. An equal index goes to the else
        // branch.
        if (index > lastIndex) { // right to left
            if (last != null) {
                TranslateAnimation ta = new TranslateAnimation(0, -width, 0,
                        0);
                ta.setDuration(animDuration);
                last.startAnimation(ta);
            }
            TranslateAnimation ta = new TranslateAnimation(width, 0, 0, 0);
            ta.setDuration(animDuration);
            tabHost.getCurrentView().startAnimation(ta);
        } else { // left to right
            // Mirror case: the old page leaves toward +width, and the new page enters from -width.
            if (last != null) {
                TranslateAnimation ta = new TranslateAnimation(0, width, 0,
                        0);
                ta.setDuration(animDuration);
                last.startAnimation(ta);
            }
            TranslateAnimation ta = new TranslateAnimation(-width, 0, 0, 0);
            ta.setDuration(animDuration);
            tabHost.getCurrentView().startAnimation(ta);
        }
        // Stored after the animations start, so the next call knows which page to slide out.
        last = tabHost.getCurrentView();
        lastIndex = index;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
