/*
 * Builds a dialog anchored at the bottom of the screen with two linked wheel pickers and confirm
 * and cancel buttons. When the first wheel stops scrolling, the listener receives the item under
 * it along with this object, so it can call loadSecondDataWheel to replace the second wheel's
 * rows. Confirm reports the selected names and positions, then dismisses the dialog.
 * createAyncTwoWheelViewDialog must run before loadSecondDataWheel, because it sets the context
 * and the wheel references that loadSecondDataWheel uses.
 */
package car.wuba.saas.setting.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import car.wuba.saas.setting.R;
import car.wuba.saas.setting.view.adapter.StringWheelAdapter;

import com.dortefen.bangbang.uicomponents.wheelview.IMWheelView;
import com.dortefen.bangbang.uicomponents.wheelview.listener.IOnWheelChangedListener;
import com.dortefen.bangbang.uicomponents.wheelview.listener.IOnWheelScrollListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 两列联动滚轮选择的Dialog
 */
public class WheelDialog implements Serializable {
    private static final long serialVersionUID = -1613218159371090092L;
    /**
     * Both lists are made in the constructor and refilled in place, so later changes to the
     * caller's lists do not reach the wheels.
     */
    private List<WheelItem> firstItems;
    private List<WheelItem> secondItems;

    /**
     * Saved by createAyncTwoWheelViewDialog so loadSecondDataWheel can build a new adapter without
     * being passed an activity.
     */
    private Context mContext;
    private IMWheelView firstWheel;
    private IMWheelView secondWheel;

    private String firstValue;
    private String secondValue;
    /**
     * True between scroll start and scroll end, so the change listener skips positions the first
     * wheel only passes through.
     */
    private boolean scrolling;
    private int firstIndex, secondIndex;

    /**
     * onConfirmed gets names and wheel positions; onItemScrolled gets the first-wheel item where
     * scrolling stopped, plus the dialog object to reload the second wheel through.
     */
    public interface WheelSelectionListener {

        void onConfirmed(String firstValue, int firstIndex, String secondValue, int secondIndex);

        void onItemScrolled(WheelItem item, WheelDialog dialog);
    }

    public WheelDialog() {
        firstItems = new ArrayList<WheelItem>();
        secondItems = new ArrayList<WheelItem>();
    }


    /**
     * Returns the dialog without showing it, so the caller must call show. Both lists must be
     * non-null, because addAll on an ArrayList throws NullPointerException for a null collection.
     */
    public Dialog createAyncTwoWheelViewDialog(Activity activity,
                                               List<WheelItem> dataList, List<WheelItem> secondList,
                                               final WheelSelectionListener listener) {
        if (firstItems != null) {
            firstItems.clear();
            firstItems.addAll(dataList);
        }
        if (secondItems != null) {
            secondItems.clear();
            secondItems.addAll(secondList);
        }
        mContext = activity;
        final Dialog dialog = new Dialog(activity, R.style.dialog_transparent);
        final View dialogView = View.inflate(activity, R.layout.dialog_select_counties, null);
        dialog.setContentView(dialogView);
        firstWheel = (IMWheelView) dialogView.findViewById(R.id.firstDataWheel);
        secondWheel = (IMWheelView) dialogView.findViewById(R.id.secondDataWheel);
        android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.confirm) {
                    // An empty first list only dismisses.
                    if (firstItems == null || firstItems.size() == 0) {
                        if (dialog != null && dialog.isShowing()) dialog.dismiss();
                        return;
                    }
                    firstValue = firstItems.get(firstWheel.getCurrentItem()).name;
                    // With no second items the listener is still told, with a null second value.
                    if (secondItems == null || secondItems.size() == 0) {
                        secondValue = null;
                    } else {
                        secondValue = secondItems.get(secondWheel.getCurrentItem()).name;
                    }
                    if (listener != null) {
                        // Both positions are read from the wheels at click time, and the second
                        // position is sent even when the second value is null.
                        listener.onConfirmed(firstValue, firstWheel.getCurrentItem(), secondValue, secondWheel.getCurrentItem());
                    }
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();
                } else if (id == R.id.cancel) {
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();
                }
            }
        };
        dialogView.findViewById(R.id.confirm).setOnClickListener(clickListener);
        dialogView.findViewById(R.id.cancel).setOnClickListener(clickListener);

        // Each wheel shows item names in list order; for example, items named A and B become rows
        // A and B.
        firstWheel.setViewAdapter(new StringWheelAdapter(activity, extractValues(firstItems)));
        secondWheel.setViewAdapter(new StringWheelAdapter(activity, extractValues(secondItems)));

        // Only the first wheel sets a row count; the second keeps the widget's default.
        firstWheel.setVisibleItems(5);
        firstWheel.addChangingListener(new IOnWheelChangedListener() {

            @Override
            public void onChanged(IMWheelView wheel, int oldValue, int newValue) {
                if (!scrolling) {
                    firstValue = firstItems.get(newValue).name;
                    firstIndex = newValue;
                }
            }
        });
        firstWheel.addScrollingListener(new IOnWheelScrollListener() {

            @Override
            public void onScrollingStarted(IMWheelView wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(IMWheelView wheel) {
                scrolling = false;
                // Guards the get call below, since an empty first list has no item at any
                // position.
                if (firstItems == null || firstItems.size() == 0) {
                    return;
                }
                firstValue = firstItems.get(firstWheel.getCurrentItem()).name;
                // Lets the caller load the second-wheel rows that match the first-wheel item just
                // chosen.
                listener.onItemScrolled(firstItems.get(firstWheel.getCurrentItem()), WheelDialog.this);
            }
        });

        secondWheel.addChangingListener(new IOnWheelChangedListener() {

            @Override
            public void onChanged(IMWheelView wheel, int oldValue, int newValue) {
                // Records every position change, including those passed during a scroll.
                secondIndex = newValue;
            }
        });

        // Both wheels open on their first row.
        firstWheel.setCurrentItem(0);
        secondWheel.setCurrentItem(0);

        Display d = activity.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值

        DisplayMetrics outMetrics = new DisplayMetrics();
        d.getMetrics(outMetrics);
        // The width becomes the full display width in pixels, for example 1080 on a
        // 1080-pixel-wide screen; the height is left as set.
        p.width = outMetrics.widthPixels;
        dialog.getWindow().setAttributes(p);

        // Anchored to the bottom edge and given the dialog window animation style.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        return dialog;
    }


    /**
     * Replaces the second wheel's rows and returns its selection to row 0; a null list changes
     * nothing.
     */
    public void loadSecondDataWheel(ArrayList<WheelItem> list) {
        if (list == null) {
            return;
        }
        if (secondItems != null) {
            secondItems.clear();
            secondItems.addAll(list);
        }
        setupWheel(mContext, secondWheel, list, firstWheel.getCurrentItem());
    }


    /**
     * Returns null for a null list; otherwise returns a new list with one name per item, in the
     * same order.
     */
    private static List<String> extractValues(List<WheelItem> list) {
        if (list == null) {
            return null;
        }
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            result.add(list.get(i).name);
        }
        return result;
    }

    /**
     * Installs a new adapter on the given wheel, and the selection always goes back to row 0.
     */
    private void setupWheel(Context mContext, IMWheelView wheel,
                            List<WheelItem> firstList, int index) {
        wheel.setViewAdapter(new StringWheelAdapter(mContext,
                extractValues(firstList)));
        wheel.setCurrentItem(0);
    }

}
