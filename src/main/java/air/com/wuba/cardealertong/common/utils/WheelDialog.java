/*
 * Builds a bottom-anchored, screen-wide dialog with two linked wheel pickers, filled from the
 * labels of two ShowData lists that are copied into this object. Scrolling the first wheel to rest
 * hands the chosen first item and this dialog to OnWheelSelectListener.onFirstItemSelected, so the
 * caller can push new second-wheel data back through loadSecondDataWheel. Confirm reads both
 * wheels' current indexes, reports labels and indexes through onSelectionConfirmed, then
 * dismisses; cancel only dismisses. The wheels, context and lists are shared state set up by
 * createAyncTwoWheelViewDialog, so that method must run before loadSecondDataWheel.
 */
package air.com.wuba.cardealertong.common.utils;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.utils.vo.ShowData;
import air.com.wuba.cardealertong.common.view.adapter.WheelTextAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dortefen.bangbang.uicomponents.wheelview.IMWheelView;
import com.dortefen.bangbang.uicomponents.wheelview.listener.IOnWheelChangedListener;
import com.dortefen.bangbang.uicomponents.wheelview.listener.IOnWheelScrollListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WheelDialog implements Serializable {


    private static final long serialVersionUID = -1613218159371090092L;
    private Context mContext;

    private IMWheelView firstDataWheel;

    private IMWheelView secondDataWheel;

    /**
     * Each list is emptied and refilled from the caller's list, so the wheels index into these
     * copies, not the caller's lists.
     */
    private List<ShowData> mFirstDataList = new ArrayList<ShowData>();
    private List<ShowData> mSecondDataList = new ArrayList<ShowData>();
    /**
     * 控件滚动状态
     */
    private boolean firstScrolling;

    /**
     * 选中文字
     */
    private String mSelectedFirstData;

    /**
     * 选中的区位置
     */
    private int mSelectedFirstPosition;
    /**
     * 选中的商圈位置
     */
    private int mSelectedSecondPosition;
    /**
     * 选中文字
     */
    private String mSelectedSecondData;


    /**
     * Both list arguments must be non-null, because addAll on a null list throws. Calling this
     * again on the same instance replaces the copied data and rebinds the wheel fields to the new
     * dialog's views.
     */
    public Dialog createAyncTwoWheelViewDialog(final Activity context, List<ShowData> firstDataList, List<ShowData> secondDataList, final OnWheelSelectListener selectListener) {
        if (mFirstDataList != null) {
            mFirstDataList.clear();
            mFirstDataList.addAll(firstDataList);
        }
        if (mSecondDataList != null) {
            mSecondDataList.clear();
            mSecondDataList.addAll(secondDataList);
        }
        this.mContext = context;
        final Dialog dialog = new Dialog(context, R.style.dialog_transparent);
        // 加载view
        View contentView = View.inflate(context, R.layout.dialog_select_counties, null);
        dialog.setContentView(contentView);

        firstDataWheel = (IMWheelView) contentView.findViewById(R.id.firstDataWheel);
        secondDataWheel = (IMWheelView) contentView.findViewById(R.id.secondDataWheel);

        // 设置监听器
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel:
                        if (dialog != null && dialog.isShowing()) dialog.dismiss();
                        break;
                    case R.id.confirm:
                        // An empty first list only dismisses.
                        if (mFirstDataList == null || mFirstDataList.size() == 0) {
                            if (dialog != null && dialog.isShowing()) dialog.dismiss();
                            return;
                        }
                        // The wheel's current index is used directly as the position in the copied
                        // first list, so adapter order and list order must match.
                        mSelectedFirstData = mFirstDataList.get(firstDataWheel.getCurrentItem()).mLabel;
                        // With no second items the listener is still told, with a null second value.
                        mSelectedSecondData = mSecondDataList == null || mSecondDataList.size() == 0
                                ? null : mSecondDataList.get(secondDataWheel.getCurrentItem()).mLabel;
                        if (selectListener != null) {
                            // The second index is passed as the wheel's current item even when the
                            // second text is null.
                            selectListener.onSelectionConfirmed(mSelectedFirstData, firstDataWheel.getCurrentItem(), mSelectedSecondData, secondDataWheel.getCurrentItem());
                        }
                        //传递选中结果后关闭Dialog
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        break;
                }
            }
        };
        contentView.findViewById(R.id.confirm).setOnClickListener(clickListener);
        contentView.findViewById(R.id.cancel).setOnClickListener(clickListener);

        // Wheels show only the mLabel of each item, in list order, via getLabelArrays.
        firstDataWheel.setViewAdapter(new WheelTextAdapter(context, getLabelArrays(mFirstDataList)));
        secondDataWheel.setViewAdapter(new WheelTextAdapter(context, getLabelArrays(mSecondDataList)));

        firstDataWheel.setVisibleItems(5);
        //第一个wheelview的选中变化监听
        firstDataWheel.addChangingListener(new IOnWheelChangedListener() {

            @Override
            public void onChanged(IMWheelView wheel, int oldValue, int newValue) {
                // Changes that happen mid-drag are ignored here. The settled item is read again in
                // onScrollingFinished.
                if (!firstScrolling) {
                    mSelectedFirstData = mFirstDataList.get(newValue).mLabel;
                    mSelectedFirstPosition = newValue;
                }
            }
        });
        //第一个wheelView滚动结束后通知监听器更新第二个wheelview
        firstDataWheel.addScrollingListener(new IOnWheelScrollListener() {

            @Override
            public void onScrollingStarted(IMWheelView wheel) {
                firstScrolling = true;
            }

            @Override
            public void onScrollingFinished(IMWheelView wheel) {
                firstScrolling = false;
                // An empty first list would make get(currentItem) throw, so the listener is not
                // called.
                if (mFirstDataList == null || mFirstDataList.size() == 0) {
                    return;
                }
                //reset second data
                mSelectedFirstData = mFirstDataList.get(firstDataWheel.getCurrentItem()).mLabel;
                if (selectListener != null) {
                    // Passing this dialog lets the listener answer asynchronously with
                    // loadSecondDataWheel(...) for the chosen first item.
                    selectListener.onFirstItemSelected(mFirstDataList.get(firstDataWheel.getCurrentItem()), WheelDialog.this);
                }
            }
        });
        secondDataWheel.addChangingListener(new IOnWheelChangedListener() {

            @Override
            public void onChanged(IMWheelView wheel, int oldValue, int newValue) {
                mSelectedSecondPosition = newValue;
            }
        });
        // Both wheels start at the first item, so confirming without scrolling reports index 0 for
        // each.
        firstDataWheel.setCurrentItem(0);
        secondDataWheel.setCurrentItem(0);

        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The dialog width is set to the full display width in pixels; with bottom gravity it
        // spans the screen's lower edge.
        layoutParams.width = outMetrics.widthPixels;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim); //添加动画

        return dialog;
    }

    /**
     * A null argument leaves the second wheel unchanged. Otherwise the copied list is replaced, a
     * new adapter is set and the wheel jumps back to item 0, so a stale index can't point past the
     * new list.
     */
    public void loadSecondDataWheel(ArrayList<ShowData> secondDatas) {
        if (secondDatas == null) return;
        if (mSecondDataList != null) {
            mSecondDataList.clear();
            mSecondDataList.addAll(secondDatas);
        }
        updateWheelView(mContext, secondDataWheel, secondDatas, firstDataWheel.getCurrentItem());
    }

    /**
     * Returns null for null input, otherwise a new list of labels in the same order. For example,
     * items labelled A and B give [A, B].
     */
    private static List<String> getLabelArrays(List<ShowData> data) {
        if (data == null)
            return null;
        List<String> labelArrays = new ArrayList<String>();
        for (int i = 0; i < data.size(); i++) {
            labelArrays.add(data.get(i).mLabel);
        }
        return labelArrays;
    }

    /**
     * The currentItem argument is not read; selection is always reset to 0.
     */
    private void updateWheelView(Context c, IMWheelView wheelView, List<ShowData> nv, int currentItem) {
        wheelView.setViewAdapter(new WheelTextAdapter(c, getLabelArrays(nv)));
        wheelView.setCurrentItem(0);
    }


    /**
     * onFirstItemSelected fires after each first-wheel scroll settles. onSelectionConfirmed fires
     * once on confirm, before dismissal.
     */
    public interface OnWheelSelectListener {
        void onSelectionConfirmed(String firstText, int firstIndex, String secondText, int secondIndex);

        void onFirstItemSelected(ShowData item, WheelDialog wheelDialog);
    }
}
