/*
 * Shows a full-screen advertisement dialog with a countdown, and closes it when the countdown
 * ends, when the skip text is tapped, or when it is started a second time. The caller builds it
 * with newInstance, attaches the advertisement with setAdvertisement and a listener with
 * setDismissListener, then calls show. onCreateView reads the advertisement back from the
 * arguments, loads its image from the local cache directory and creates the timer, and onStart
 * starts that timer once. The dismiss overrides notify the listener before dismissing, and
 * onDismiss cancels the timer.
 */
package air.com.wuba.cardealertong.car.android.operation;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.common.analytics.EventParams;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;
import air.com.wuba.cardealertong.common.utils.operations.CSTAdvertisement;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.image.GlideLoader;

import com.dortefen.android.library.cache.FileConstantManager;

import java.io.File;

/**
 * 打开app显示开屏营销活动
 *
 */
public class OperationDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Arguments key under which setAdvertisement stores the advertisement and onCreateView reads
     * it back.
     */
    public static String DATA = "advertisementModel";

    /**
     * Lower bound in seconds for the countdown; a shorter configured duration is raised to this
     * value.
     */
    private static final int MIN_COUNTDOWN_SECONDS = 5;
    /**
     * Static, so it is shared by every instance in the process: only an onStart that finds it
     * false starts a countdown, and any later onStart dismisses the dialog instead.
     */
    public static boolean timerStarted = false;

    private ImageView adImageView;
    private TextView adTextView;
    /**
     * Created in setupAdvertisement, started in onStart and set to null by stopDownTimer, so a
     * stopped timer cannot be started again.
     */
    private TimerCount countDownTimer;
    private DismissListener dismissListener;
    private CSTAdvertisement advertisement;
    /**
     * Bundle keys for the click URL and the activity name that onImageClicked passes to
     * AdClickRouter.route.
     */
    private static final String CLICK_URL_KEY = "clickUrl";
    private static final String ACTIVITY_NAME_KEY = "activityName";

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Updates the countdown text once per interval and closes the dialog when time runs out.
     */
    private class TimerCount extends CountDownTimer {

        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Uses the state-loss variant because the timer can finish after the host has saved its
         * state, when a plain dismiss would throw.
         */
        @Override
        public void onFinish() {
            Log.d("OperationDialog", "开始执行方法：OperationDialog.TimerCount.onFinish()");
            adTextView.setVisibility(View.GONE);
            dismissAllowingStateLoss();
        }

        /**
         * Integer division truncates, so 4999 ms remaining shows as 4. getActivity() returns null
         * once the fragment is detached, and the catch keeps a late tick from crashing.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            try {
                int showtxt = (int) (millisUntilFinished / 1000);
                String textValue = String.format(
                        getActivity().getString(R.string.cst_adv_counter_text),
                        showtxt);
                adTextView.setText(textValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Requires setAdvertisement to have been called, since the arguments and the advertisement in
     * them are read without a null check. The advertisement is read before setupAdvertisement uses
     * it, and initView must run before the listeners are bound and the banner is set, because both
     * use the views it finds. The timer is only created here; onStart starts it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("OperationDialog", "开始执行方法：OperationDialog.onCreateView");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.cst_advertise_activity_layout, container, false); // 此处的container参数是要依附的容器

        advertisement = (CSTAdvertisement) getArguments().getSerializable(DATA);

        //initialize the view
        initView(view);

        // initialize the click listener
        bindClickListeners();

        // set the advertisement banner
        setupAdvertisement(getArguments());
        return view;
    }

    /**
     * Clears the window background and stretches the window to full width and height so the layout
     * covers the screen.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d("OperationDialog", "开始执行方法：OperationDialog.onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//去掉他的背景的颜色
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//这个布局是充满平幕的话
        }
    }

    /**
     * Worked case: on first show the flag is false, so it is set and the countdown starts; if the
     * dialog stops and starts again, for instance after another activity covered it, onStart finds
     * the flag true and dismisses.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.d("OperationDialog", "开始执行方法：OperationDialog.onStart");
        if (!timerStarted) {
            timerStarted = true;
            startDownTimer();
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("OperationDialog", "开始执行方法：OperationDialog.onResume");
    }

    /**
     * 初始化控件
     */
    public void initView(View view) {
        adImageView = (ImageView) view.findViewById(R.id.adverImage);
        adTextView = (TextView) view.findViewById(R.id.adv_tv);
    }

    /**
     * 初始化
     */
    public static OperationDialog newInstance() {

        OperationDialog diaLogInstance = new OperationDialog();

        return diaLogInstance;
    }

    /**
     * 设置广告数据
     */
    public OperationDialog setAdvertisement(CSTAdvertisement advertisement) {
        Bundle args = new Bundle();
        args.putSerializable(DATA, advertisement);
        setArguments(args);
        return this;
    }

    /**
     * Must be set before any dismissal, because both dismiss overrides call the listener first and
     * skip the dismissal if that call throws.
     */
    public OperationDialog setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }


    /**
     * Displays the dialog under the tag "OperationDialog" through
     * DialogFragment.show(FragmentManager, String).
     */
    public void show(FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("OperationDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        show(fragmentManager, "OperationDialog");
    }

    /**
     * bind the click listeners
     */
    public void bindClickListeners() {
        adImageView.setOnClickListener(this);
        adTextView.setOnClickListener(this);
    }

    /**
     * setup the advertisement
     */
    public void setupAdvertisement(Bundle bundle) {
        String imgUrl = advertisement.getImgUrl();
        int i = imgUrl.lastIndexOf("/");
        String fileName = imgUrl.substring(i + 1);
        String strimgfile = Environment.getExternalStorageDirectory() + FileConstantManager.IMAGE_CACHE_DIR + "/" + fileName;
        String imgurl = "file:///" + new File(strimgfile).getPath();

        GlideLoader.getInstance().displayImage(this, adImageView, imgurl, GlideDisplayerUtils.getErrorOnlyDisplayer());

        //进行倒计时，至少5秒
        int showSecond = (advertisement.getSecondLast() < MIN_COUNTDOWN_SECONDS) ?
                MIN_COUNTDOWN_SECONDS : advertisement.getSecondLast();

        // 初始化倒计时文字
        String textValue = String.format(getActivity().getString(R.string.cst_adv_counter_text),
                showSecond);
        // The full count is shown before the timer starts, so the text is correct before the first
        // tick arrives.
        adTextView.setText(textValue);
        // Example: a configured 3 seconds is raised to 5, giving a 5000 ms timer that ticks every
        // 1000 ms; a configured 8 stays 8 and gives 8000 ms.
        countDownTimer = new TimerCount(showSecond * 1000, 1000);
    }

    /**
     * 开启倒计时
     */
    public void startDownTimer() {
        // Does nothing after stopDownTimer, or before onCreateView has created the timer.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * Each tap first logs a "kaiping" analytics event with image-click or skip parameters, then
     * acts on it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adverImage:
                AnalyticsAgent.getInstance().onEvent(v.getContext(),"kaiping", EventParams.INSTANCE.adImageClick());
                onImageClicked(v);
                break;

            case R.id.adv_tv:
                AnalyticsAgent.getInstance().onEvent(v.getContext(),"kaiping", EventParams.INSTANCE.adSkipClick());
                onTextClicked(v);
                break;
        }

    }

    /**
     * 点击图片时处理的业务
     */
    private void onImageClicked(View view) {
        //打开活动
        String clickUrl = advertisement.getClickUrl() != null ? advertisement.getClickUrl().trim() : "";
        // A null or blank click URL leaves the countdown running, so the tap has no effect besides
        // the logged event.
        if (TextUtils.isEmpty(clickUrl)) {
            return;
        }
        // Stops the countdown first so it cannot close the dialog while the routed target is
        // handled; the dialog itself stays open.
        stopDownTimer();
        Bundle bundle = new Bundle();
        bundle.putString(CLICK_URL_KEY,clickUrl);
        bundle.putString(ACTIVITY_NAME_KEY,advertisement.getActivityName());
        AdClickRouter.route(bundle,getActivity());

    }

    /**
     * 点击字体时候的处理业务
     */
    private void onTextClicked(View view) {
        // Goes through the overridden dismiss, so the listener is notified.
        dismiss();
    }

    /**
     * 停止倒计时
     */
    public void stopDownTimer() {
        // Hiding the text also removes the skip control, since the same view is the clickable skip
        // target.
        adTextView.setVisibility(View.GONE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    /**
     * onPause 方法
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("OperationDialog", "开始执行方法：OperationDialog.onPause");
    }


    /**
     * onStop 方法
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.d("OperationDialog", "开始执行方法：OperationDialog.onStop");
    }

    /**
     * onDestroy 方法
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("OperationDialog", "开始执行方法：OperationDialog.onDestroy");
    }

    /**
     * onDismiss 方法
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancels the timer before the superclass dismissal, so a pending onFinish cannot call
        // dismissAllowingStateLoss and notify the listener a second time.
        stopDownTimer();
        super.onDismiss(dialog);
        Log.d("OperationDialog", "开始执行方法：OperationDialog.onDismiss");
    }

    @Override
    public void dismiss() {
        Log.d("OperationDialog", "开始执行方法：OperationDialog.dismiss");
        // The listener runs before the dialog is dismissed; if it throws, the exception is printed
        // and the dismissal is skipped.
        try {
            dismissListener.onDismiss();
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        Log.d("OperationDialog", "开始执行方法：OperationDialog.dismissAllowingStateLoss");
        // Same order and failure handling as dismiss, but it also works when the host has already
        // saved its state.
        try {
            dismissListener.onDismiss();
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d("OperationDialog", "开始执行方法：OperationDialog.onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }
}
