/*
 * Shows a bottom popup bar for pushing several clues at once and tracks which post ids are picked.
 * Pages talk to it through the event bus: onEvent reacts to AsyncEvent codes that show or hide the
 * bar, toggle one id, replace the whole selection or reset it, while the bar's own buttons post
 * events back. createPushBar must run before any event that touches the views, and onDestory
 * undoes it, including unregistering from the bus. All state lives in the one shared instance, so
 * every page that uses it shares one selection.
 */
package car.wuba.saas.olpost.view;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.eventbus.AsyncEvent;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.common.MarketingEvent;
import car.wuba.saas.tools.GeneralUtils;

import com.dortefen.bangbang.uicomponents.other.ActionSheet;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 线索推送的推送条
 * 此类为一个单例类，应用场景：在TABLayout的各个子页面中，在批量推送条中，keeplive不为true，当前Fragment被销毁，系统默认销毁其子view,
 * 为避免反复创建销毁推送条，批量推送条用单例方式使用。
 */
public class BatchPushBar {

    /**
     * Replaced on every createPushBar call; used to anchor the popup and to build the action
     * sheet.
     */
    private FragmentActivity mActivity;
    private static final String[] mActionSheetDays = {"1天", "2天", "3天", "5天", "7天"};//推送条的推送天数数据列表
    private TextView mSelectTv; //全选按钮
    private TextView mPushTv;//推送按钮
    private PopupWindow mPopWindow;
    /**
     * Ids of the selected posts. Its size, compared with the page's post count, drives the
     * select-all label and the push button.
     */
    private List<String> postIds = new ArrayList<>();

    /**
     * Holder class: the instance is created when the holder class is loaded, on the first
     * getInstance call.
     */
    private static class Singleton {
        private static BatchPushBar INSTANCE = new BatchPushBar();
    }

    public static BatchPushBar getInstance() {
        return Singleton.INSTANCE;
    }

    private BatchPushBar() {
    }

    /**
     * 初始化一次后，无需反复创建
     *
     * @param activity
     * @return
     */
    public BatchPushBar createPushBar(FragmentActivity activity) {
        mActivity = activity;
        // The check lets createPushBar run again on each page without registering a second time.
        if (!EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().register(this);
        }
        // The views are built only while mPopWindow is null, so later calls with another activity
        // keep the first bar and change only mActivity.
        if (mPopWindow == null) {
            mPopWindow = new PopupWindow(activity);

            View inflate = LayoutInflater.from(activity).inflate(R.layout.post_all_clues_pushbar_layout, null);
            mSelectTv = inflate.findViewById(R.id.car_management_push_bar_check_all);
            mPushTv = inflate.findViewById(R.id.car_management_push_bar_confirm_push);

            mPushTv.setOnClickListener(new BatchPushClickListener());
            mSelectTv.setOnClickListener(new SelectChangeListener());
            mPopWindow.setContentView(inflate);
            mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopWindow.setHeight(GeneralUtils.dip2px(activity, 50.0F));
            ColorDrawable colorDrawable = new ColorDrawable(0xEE372E27);
            mPopWindow.setBackgroundDrawable(colorDrawable);
            mPopWindow.setOutsideTouchable(false);
        }

        return Singleton.INSTANCE;
    }

    /**
     * 显示选择的推送时间条
     */
    private void showPushBar() {
        // The bar is anchored to the bottom of the current activity's decor view; the isShowing
        // check makes repeated show events harmless.
        if (!mPopWindow.isShowing()) {
            mPopWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 消失批量推送条
     */
    private void dismiss() {
        //消失
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }

    }

    /**
     * 重置全选按钮和推送按钮状态
     */
    private void reset() {
        postIds.clear();
        mPushTv.setEnabled(false);
        //设置全选按钮为全选
        mSelectTv.setText(R.string.post_all_clues_fragment_selete_all);
        mSelectTv.setSelected(false);
    }

    /**
     * 资源回收动作
     */
    public void onDestory() {
        // The popup is dismissed and the fields and postIds are cleared, so a later createPushBar
        // starts with an empty selection.
        postIds.clear();
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        // With mPopWindow null, the next createPushBar inflates a fresh bar for the new activity.
        mPopWindow = null;
        mActivity = null;
        mSelectTv = null;
        mPushTv = null;
        EventDispater.getDefault().unRegister(this);
    }

    @Subscribe
    public void onEvent(AsyncEvent event) {
        // Codes other than the five BatchPushEvent constants are ignored.
        switch (event.what) {

            case BatchPushEvent.SHOW_POP_BAR:
                showPushBar();
                break;
            case BatchPushEvent.DISMISS_POP_BAR:
                dismiss();
                break;
            case BatchPushEvent.SELECT_CLUES_TO_ARRAY:
                //用户选择线索
                addPoId(event);
                break;
            case BatchPushEvent.DISMISS_AND_REST_POP_BAR:
                //页面关闭并重置自身
                reset();
                dismiss();
                break;
            case BatchPushEvent.SEECT_ALL_CLUES:
                addAllPoId(event);
                break;
        }
    }


    /**
     * 添加所选择的poid
     *
     * @param event
     */
    private void addAllPoId(AsyncEvent event) {
      // The page sends the full id list in message and its post count in arg1. The selection is
      // replaced rather than merged.
      List<String> list = (List<String>) event.message;
      int postListSize = event.arg1;
        postIds.clear();
        postIds.addAll(list);
        //判断改页是否已经全选
        changeSelectStatus(postIds.size() == postListSize);

    }


    private void addPoId(AsyncEvent event) {
        String message = event.message.toString();
        int postCount = event.arg1;

        // A second pick of the same id removes it. Example: with [a, b] selected on a page of 2
        // posts, picking b leaves [a], so the label goes back to select all and the push button
        // stays enabled; picking a next leaves an empty list, which disables the button.
        if (postIds.contains(message)) {
            postIds.remove(message);
        } else {
            postIds.add(message);
        }

        //判断当前是否全选
        changeSelectStatus(postIds.size() == postCount);
        //判断推送按钮变化状态
        changePushStatus(postIds.size() > 0);
    }

    /**
     * 改变全选按钮状态，全选 -> 取消全选，取消全选 -> 全选，若不是以上情况 原样
     *
     * @param updateToSelectStatus
     */
    private void changeSelectStatus(boolean updateToSelectStatus) {
        if (updateToSelectStatus) {
            mSelectTv.setText(R.string.post_all_clues_fragment__del_all);
        } else {
            mSelectTv.setText(R.string.post_all_clues_fragment_selete_all);

        }
        // SelectChangeListener reads this selected flag on the next click to decide which way to
        // flip.
        mSelectTv.setSelected(updateToSelectStatus);
    }

    /**
     * 修改推送状态
     *
     * @param enable
     */
    private void changePushStatus(boolean enable) {
        mPushTv.setEnabled(enable);
    }

    public List<String> getSelectors() {
        // Returns the live list, so callers see later picks and clears.
        return postIds;
    }


    /**
     * 发送推送事件，arg1为推送天数
     *
     * @param position
     */
    private void doCheckPushRequest(int position) {

        AsyncEvent pushEvent = AsyncEvent.Obtain();
        // Despite its name, position holds the day count, not the sheet index.
        pushEvent.arg1 = position;//推送天数
        pushEvent.arg2 = "push";
        EventDispater.getDefault().postEvent(pushEvent);
    }

    private IActionSheetListener mActionsSheetHandler = new IActionSheetListener() {


        @Override
        public void onOtherButtonClick(Fragment actionFragment, int index) {
            //用户选择推送天数
            AnalyticsAgent.getInstance().onEvent(actionFragment.getContext(), "marketing_old_cylb_esc", MarketingEvent.MarketingOldCYLBESC.INSTANCE.getSYCZ_TGTSXZ());
            // Maps the sheet index to the day labels in mActionSheetDays; for example, index 3
            // becomes 5 days. An index outside 0 to 4 leaves 0.
            int position = 0;
            switch (index) {
                case 0:
                    position = 1;
                    break;
                case 1:
                    position = 2;
                    break;
                case 2:
                    position = 3;
                    break;
                case 3:
                    position = 5;
                    break;
                case 4:
                    position = 7;
                    break;


            }

            doCheckPushRequest(position);
        }

        @Override
        public void onDismiss(Fragment actionFragment, boolean isCancel) {
            //点击空白关闭
        }
    };

    /**
     * 推送
     */
    private class BatchPushClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AnalyticsAgent.getInstance().onEvent(mActivity, "marketing_yxts", MarketingEvent.MarketingYXTS.INSTANCE.getTZDJ_CYLBQR());
            AnalyticsAgent.getInstance().onEvent(mActivity, "marketing_old_cylb_esc", MarketingEvent.MarketingOldCYLBESC.INSTANCE.getSYCZ_QRTS());
            // The analytics events are sent on every click, even when nothing is selected and no
            // sheet opens.
            if (postIds.size() == 0) {
                return;
            }
            ActionSheet.createBuilder(mActivity, mActivity.getSupportFragmentManager())
                    .setCancelButtonTitle(mActivity.getString(R.string.cancel))
                    .setOtherButtonTitles(mActionSheetDays)
                    .setCancelableOnTouchOutside(true)
                    .setListener(mActionsSheetHandler)
                    .show();
        }
    }

    /**
     * 全选 取消全选
     */
    private class SelectChangeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            boolean isSelected = v.isSelected();
            AsyncEvent asyncEvent = AsyncEvent.Obtain();
            int what = 0;
            // The selection is emptied in both cases. What differs is the code posted on the bus,
            // 8 when the bar was in the selected state and 7 otherwise, and the push button is set
            // to match.
            postIds.clear();
            if (isSelected) {
                //取消全选
                what = 8;
                mPushTv.setEnabled(false);
            } else {
                //全选
                what = 7;
                mPushTv.setEnabled(true);
            }
            asyncEvent.what = what;
            EventDispater.getDefault().postEvent(asyncEvent);

            // Flips the label and the selected flag, so the next click takes the other branch.
            changeSelectStatus(!isSelected);


        }
    }


    /**
     * Holds the what codes that onEvent compares against; onEvent receives AsyncEvent, not
     * instances made by obtain.
     */
    public static class BatchPushEvent {
        public static final int SHOW_POP_BAR = 0X01;
        public static final int DISMISS_POP_BAR = 0X02;
        public static final int SELECT_CLUES_TO_ARRAY = 0X03;
        public static final int DISMISS_AND_REST_POP_BAR = 0X04;
        public static final int SEECT_ALL_CLUES = 0X05;
        public int what;
        public Object message;
        public int arg1;

        private BatchPushEvent() {
        }

        public static BatchPushEvent obtain() {
            return new BatchPushEvent();
        }
    }
}
