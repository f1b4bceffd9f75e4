/*
 * A single popup bar, shared across the app, at the bottom of the window for choosing clues and
 * pushing them in bulk, driven by events on EventDispater. createPushBar must run first. It stores
 * the activity, registers the bar for events and builds the popup once. onEvent then toggles or
 * replaces the selected post ids, or shows, hides or resets the bar. The push button opens a
 * day-count action sheet, checks the remaining push count in CarWorkbenchData and posts an event
 * with the chosen day count. onDestory drops the activity, the popup and the event registration.
 */
package air.com.wuba.cardealertong.car.android.view.clues.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.CarWorkbenchData;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;
import car.wuba.saas.tools.GeneralUtils;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.other.ActionSheet;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class BatchPushBar {

    /**
     * Created on first use and never set back to null here, so it outlives activities; onDestory
     * is what releases the activity and popup it holds.
     */
    private static BatchPushBar mPushBar;
    private PopupWindow mPopWindow;
    private FragmentActivity mActivity;
    private TextView mSelectTv;
    private TextView mPushTv;
    /**
     * The current selection. getSelectors returns this same list, so callers see later changes.
     */
    private List<String> postIds = new ArrayList<String>();

    private BatchPushBar() {
    }

    /**
     * The second null check inside the lock stops two racing threads from each creating an
     * instance.
     */
    public static BatchPushBar getInstance() {
        if (mPushBar == null) {
            synchronized (BatchPushBar.class) {
                if (mPushBar == null) {
                    mPushBar = new BatchPushBar();
                }
            }
        }
        return mPushBar;
    }

    /**
     * mActivity is replaced on every call, but the popup is built only while mPopWindow is null,
     * so its views stay until onDestory. The isRegistered check keeps repeated calls from
     * registering twice. Returns the instance for chaining.
     */
    public BatchPushBar createPushBar(FragmentActivity activity) {
        mActivity = activity;
        if (!EventDispater.getDefault().isRegistered(mPushBar)) {
            EventDispater.getDefault().register(mPushBar);
        }
        if (mPopWindow == null) {
            mPopWindow = new PopupWindow(activity);
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.cst_all_clues_pushbar_layout, null);
            mSelectTv = (TextView)view
                    .findViewById(R.id.car_management_push_bar_check_all);
            mPushTv = (TextView)view
                    .findViewById(R.id.car_management_push_bar_confirm_push);
            mPushTv.setOnClickListener(new BatchPushClickListener());
            mSelectTv.setOnClickListener(new SelectChangeListener());
            mPopWindow.setContentView(view);
            mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 50 dp converted to pixels for the current screen density.
            mPopWindow.setHeight(GeneralUtils.dip2px(activity, 50));
            ColorDrawable dw = new ColorDrawable(0xee372e27);
            mPopWindow.setBackgroundDrawable(dw);
            mPopWindow.setOutsideTouchable(false);
        }
        return mPushBar;
    }

    /**
     * Needs createPushBar to have run, otherwise mPopWindow is null. The bar is anchored to the
     * bottom of the activity's decor view.
     */
    private void showPushBar() {
        if (!mPopWindow.isShowing()) {
            mPopWindow.showAtLocation(mActivity.getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, 0);
        }
    }

    private void dismiss() {
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    /**
     * 重置pop bar的状态
     */
    private void reset(){
        // reset does not hide the bar; the DISMISS_AND_REST_POP_BAR case calls dismiss right after
        // it.
        mPushTv.setEnabled(false);
        mSelectTv.setText(R.string.cst_all_clues_fragment_selete_all);
        mSelectTv.setSelected(false);
        postIds.clear();
    }

    /**
     * Drops the activity and popup so the singleton no longer references them. postIds is cleared,
     * so the next createPushBar starts with an empty selection.
     */
    public void onDestory() {
        postIds.clear();
        // The popup is dismissed before its reference is dropped so it is not left attached to the
        // window.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        mPopWindow = null;
        mActivity = null;
        EventDispater.getDefault().unRegister(mPushBar);
    }

    @Subscribe
    public void onEvent(AsyncEvent event) {
        // Codes other than the five handled cases are ignored.
        int what = event.what;
        switch (what) {
        case BatchPushEvent.SELECT_CLUES_TO_ARRAY:
            addPoId(event);
            break;
        case BatchPushEvent.SEECT_ALL_CLUES:
            addAllPoId(event);
            break;
        case BatchPushEvent.SHOW_POP_BAR:
            showPushBar();
            break;
        case BatchPushEvent.DISMISS_POP_BAR:
            dismiss();
            break;
        // reset disables push and restores the select-all text. It also clears postIds and the
        // selected flag of mSelectTv.
        case BatchPushEvent.DISMISS_AND_REST_POP_BAR:
            reset();
            dismiss();
            break;
        }
    }

    /**
     * message must be a List<String> and arg1 the total number of clues. The selection is
     * replaced, not merged, and the push button is left as it is. Example: 10 ids with arg1 = 10
     * switch the label to the remove-all text.
     */
    private void addAllPoId(AsyncEvent event) {
        List<String> poids = (List<String>)event.message;
        int arg1 = event.arg1;
        postIds.clear();
        postIds.addAll(poids);
        changeSelectStatus(postIds.size() == arg1);
    }

    /**
     * Toggles one id. Example: with arg1 = 3 and ids a and b selected, adding c makes the size 3,
     * so the label turns to remove-all and push is enabled; removing b again gives size 2 and
     * restores the select-all text.
     */
    private void addPoId(AsyncEvent event) {
        String poid = event.message.toString();
        int arg1 = event.arg1;
        if (postIds.contains(poid)) {
            postIds.remove(poid);
        } else {
            postIds.add(poid);
        }
        changeSelectStatus(postIds.size() == arg1);
        changePushStatus(postIds.size() <= 0 ? false : true);
    }

    private void changeSelectStatus(boolean isAll) {
        if (isAll) {
            mSelectTv.setText(R.string.cst_all_clues_fragment__del_all);
        } else {
            mSelectTv.setText(R.string.cst_all_clues_fragment_selete_all);
        }
        // The selected flag is what SelectChangeListener reads on the next click to decide which
        // way to toggle.
        mSelectTv.setSelected(isAll);
    }

    private void changePushStatus(boolean isPush) {
        mPushTv.setEnabled(isPush);
    }

    public List<String> getSelectors() {
        return postIds;
    }

    /**
     * Index order must match the day values in onOtherButtonClick: index 0 gives 1 day, index 3
     * gives 5 days, index 4 gives 7 days.
     */
    private static final String[] mActionSheetDays = {"1天", "2天", "3天", "5天", "7天"};
    private IActionSheetListener mActionsSheetHandler = new IActionSheetListener() {
        @Override
        public void onOtherButtonClick(Fragment actionSheet, int index) {
            // An index outside 0 to 4 leaves day at 0.
            int day = 0;
            switch (index) {
            case 0:
                day = 1;
                break;
            case 1:
                day = 2;
                break;
            case 2:
                day = 3;
                break;
            case 3:
                day = 5;
                break;
            case 4:
                day = 7;
                break;

            }
            // Example: 3 pushes remaining and "5天" (index 3) chosen gives 3 < 5, so the prompt
            // offers to push for the 3 remaining instead.
            if (CarWorkbenchData.getInstance().getRemainingPushCount() >= day) {
                doPushRequest(day);
            } else {
                showPushPromptDialog(CarWorkbenchData.getInstance()
                        .getRemainingPushCount());
            }
        }

        @Override
        public void onDismiss(Fragment actionSheet, boolean isCancel) {
        }
    };

    /**
     * An empty selection does nothing. A remaining count of 0 or less shows an alert; otherwise
     * the day-count action sheet opens.
     */
    private class BatchPushClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (postIds.size() == 0) {
                return;
            }
            // 推送余额，如果小于1，则不能进行推送
            if (CarWorkbenchData.getInstance().getRemainingPushCount() <= 0) {
                Crouton.makeText(mActivity, mActivity.getString(R.string.car_push_day_not_enough),
                        Style.ALERT).show();
            } else {
                ActionSheet.createBuilder(mActivity, mActivity.getSupportFragmentManager())
                        .setCancelButtonTitle(mActivity.getString(R.string.cancel))
                        .setOtherButtonTitles(mActionSheetDays)
                        .setCancelableOnTouchOutside(true)
                        .setListener(mActionsSheetHandler).show();
            }
        }
    }

    private class SelectChangeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Reads the flag set by changeSelectStatus. The selection is cleared in both branches;
            // an event with what 8 is posted when the flag was set, and 7 when it was not. The
            // label is then flipped.
            boolean isSelected = v.isSelected();
            AsyncEvent event = AsyncEvent.Obtain();
            postIds.clear();
            if (isSelected) {
                event.what = 8;
                mPushTv.setEnabled(false);
            } else {
                event.what = 7;
                mPushTv.setEnabled(true);
            }
            EventDispater.getDefault().postEvent(event);
            changeSelectStatus(!isSelected);
        }
    }

    /**
     * The title shows days, and "继续" pushes for exactly that many days. Cancel does nothing.
     */
    private void showPushPromptDialog(final int days) {
        IMAlert.Builder builder = new IMAlert.Builder(mActivity);
        builder.setTitle("您的账户能够推送条数为" + days + ",是否继续进行推送?");
        builder.setEditable(false);
        builder.setPositiveButton("继续", new IMAlert.IOnClickListener() {

            @Override
            public void onClick(View v, int which) {
                doPushRequest(days);
            }
        });
        builder.setNegativeButton(mActivity.getString(R.string.cancel), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View v, int which) {
            }
        });

        final IMAlert imAlert = builder.create();

        imAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses on its first press only, and returning false lets the key event
                // go on being handled.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        imAlert.show();
    }

    /**
     * Carries the day count in arg1 and "push" in arg2. The selected ids are not put on the event;
     * they stay available through getSelectors.
     */
    private void doPushRequest(int days) {
        AsyncEvent event = AsyncEvent.Obtain();
        event.arg1 = days;
        event.arg2 = "push";
        EventDispater.getDefault().postEvent(event);
    }

    /**
     * Holds the what codes that onEvent switches on. Its own fields mirror AsyncEvent's what, arg1
     * and message.
     */
    public static class BatchPushEvent {
        /**
         * 显示推动条
         */
        public static final int SHOW_POP_BAR = 1;

        /**
         * 隐藏推送条
         */
        public static final int DISMISS_POP_BAR = 2;

        /**
         * 选中的元素添加到数组
         */
        public static final int SELECT_CLUES_TO_ARRAY = 3;

        /**
         * 隐藏推送条，重置所有状态
         */
        public static final int DISMISS_AND_REST_POP_BAR = 4;

        /**
         * 选中所有元素
         */
        public static final int SEECT_ALL_CLUES = 5;

        public int what;
        public int arg1;
        public Object message;

        private BatchPushEvent() {
        }

        /**
         * Always builds a new instance; nothing is pooled.
         */
        public static BatchPushEvent obtain() {
            return new BatchPushEvent();
        }
    }

}
