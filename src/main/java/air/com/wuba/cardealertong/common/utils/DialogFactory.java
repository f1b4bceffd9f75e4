/*
 * Builds picker dialogs that sit at the bottom of the screen, span its full width and hold one,
 * two or three IMWheelView columns over a tree of ShowData nodes, where each node's mList holds
 * the entries for the next column. Each factory method inflates the same layout, binds label
 * adapters built by getLabelArrays, and wires wheel listeners that rebuild the lower columns
 * through updateWheelView when a higher column moves. Selection state lives in static fields, so
 * every dialog the class creates shares it and it outlives each dialog. Confirm reads the chosen
 * labels and indexes, hands them to an IRefreshUIListener and dismisses, while cancel only
 * dismisses. getDateList, getDayList and getDayFromMonth produce a year, month and day tree shaped
 * for the three-column dialog.
 */
package air.com.wuba.cardealertong.common.utils;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.utils.vo.ShowData;
import air.com.wuba.cardealertong.common.view.adapter.IMWheelViewAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.dortefen.bangbang.uicomponents.wheelview.IMWheelView;
import com.dortefen.bangbang.uicomponents.wheelview.listener.IOnWheelChangedListener;
import com.dortefen.bangbang.uicomponents.wheelview.listener.IOnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs come from the static factory methods; the private constructor means code outside the
 * class cannot create an instance.
 */
public class DialogFactory {
    /**
     * Holds the instance that getNewInstance creates on its first call; because that method is not
     * static, it can only be called on an instance that already exists.
     */
    private DialogFactory mDialogFactory;

    /**
     * Labels last chosen in each column, written by wheel listeners and confirm handlers of all
     * three dialog types; being static, they are shared by every dialog this class builds.
     */
    private static String mSelectedFirstData;
    private static String mSelectedSecondData;
    private static String mSelectedThirdData;

    /**
     * Last known indexes of the first and second columns. Being static, they keep their values
     * after a dialog closes until a listener overwrites them, which lets the two-column dialog
     * restore an earlier second-column index.
     */
    private static int mSelectedFirstPosition = 0;
    private static int mSelectedSecondPosition = 0;

    /**
     * Each flag is true between a wheel's scroll-start and scroll-finish callbacks. The one- and
     * two-column dialogs skip updates in onChanged while firstScrolling is set and record the
     * label when scrolling ends; secondScrolling is toggled by the three-column dialog's second
     * wheel.
     */
    private static boolean firstScrolling = false;
    private static boolean secondScrolling = false;

    private DialogFactory() {
    };

    /**
     * Creates an instance on the first call and returns that cached instance on later calls made
     * on the same object.
     */
    public DialogFactory getNewInstance() {
        if (mDialogFactory == null) {
            mDialogFactory = new DialogFactory();
        }
        return mDialogFactory;
    }

    /**
     * Shows a single column over firstDataList. Confirm indexes the list with the wheel's current
     * item, so the list needs at least one entry; the listener receives that label and index, with
     * null and -1 standing in for a second column.
     */
    public static Dialog createOneWheelViewDialog(Activity activity,
                                                  List<ShowData> firstDataList,
                                                  IRefreshUIListener refreshListener) {
        // Parameters are copied into final locals so the anonymous listener classes below can
        // capture them.
        final List<ShowData> mFirstDataList = firstDataList;
        final Dialog dialog = new Dialog(activity, R.style.dialog_transparent);

        // The same layout serves all three dialog types; this one hides the second column and
        // leaves the third as the layout inflates it.
        View view = View.inflate(activity, R.layout.dialog_select_counties, null);
        dialog.setContentView(view);
        final IMWheelView firstDataWheel = (IMWheelView) view.findViewById(R.id.firstDataWheel);
        IMWheelView second = ((IMWheelView) view.findViewById(R.id.secondDataWheel));
        if (second != null) {
            second.setVisibility(View.GONE);
        }

        final IRefreshUIListener mRrefreshListener = refreshListener;

        // One handler serves both buttons and dispatches on the clicked view's id.
        android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.confirm:
                        // The label is read from the wheel's current item at click time rather
                        // than from the static fields, so it matches where the wheel rests.
                        mSelectedFirstData = mFirstDataList.get(
                                firstDataWheel.getCurrentItem()).mLabel;
                        // A null listener is allowed; the choice is still stored in the static
                        // label before the dialog closes.
                        if (mRrefreshListener != null) {
                            mRrefreshListener.refreshUI(mSelectedFirstData,
                                    firstDataWheel.getCurrentItem(),
                                    null,
                                    -1);
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        break;
                    case R.id.cancel:
                        // Cancel only dismisses; the listener is not called and the static
                        // selection is left as it was.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        break;

                }

            }
        };
        view.findViewById(R.id.confirm).setOnClickListener(listener);
        view.findViewById(R.id.cancel).setOnClickListener(listener);
        // Labels keep list order, so wheel index i maps to mFirstDataList.get(i).
        firstDataWheel.setViewAdapter(new IMWheelViewAdapter(activity,
                getLabelArrays(mFirstDataList)));

        firstDataWheel.setVisibleItems(5);

        // Skipped while a drag is in progress; the scroll-finished callback below records the
        // label once the wheel stops.
        firstDataWheel.addChangingListener(new IOnWheelChangedListener() {

            @Override
            public void onChanged(IMWheelView wheel, int oldValue, int newValue) {

                if (!firstScrolling) {
                    mSelectedFirstData = mFirstDataList.get(newValue).mLabel;
                    mSelectedFirstPosition = newValue;
                }
            }
        });
        firstDataWheel.addScrollingListener(new IOnWheelScrollListener() {

            @Override
            public void onScrollingStarted(IMWheelView wheel) {
                firstScrolling = true;
            }

            @Override
            public void onScrollingFinished(IMWheelView wheel) {
                // Only the label is refreshed here; mSelectedFirstPosition keeps the value from
                // the last change made outside a drag.
                firstScrolling = false;
                mSelectedFirstData = mFirstDataList.get(
                        firstDataWheel.getCurrentItem()).mLabel;

            }
        });
        firstDataWheel.setCurrentItem(0);
        // Sizes the window to the full pixel width of the default display, anchors it to the
        // bottom edge and applies the window animation style.
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        LayoutParams lp = dialog.getWindow().getAttributes();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        lp.width = outMetrics.widthPixels;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        return dialog;
    }

    /**
     * 两个滑轮的滚轮
     */
    public static Dialog createTwoWheelViewDialog(final Activity activity,
                                                  List<ShowData> firstDataList,
                                                  IRefreshUIListener refreshListener) {
        // The second column lists the mList of the entry chosen in the first. firstDataList must
        // be non-empty for the initial second adapter, and confirm needs the chosen entry's mList
        // to contain the second wheel's current index.
        final List<ShowData> mFirstDataList = firstDataList;
        final Dialog dialog = new Dialog(activity, R.style.dialog_transparent);
        View view = View.inflate(activity, R.layout.dialog_select_counties, null);
        dialog.setContentView(view);
        final IMWheelView firstDataWheel = (IMWheelView) view.findViewById(R.id.firstDataWheel);
        final IMWheelView secondDataWheel = (IMWheelView) view.findViewById(R.id.secondDataWheel);

        final IRefreshUIListener mRrefreshListener = refreshListener;

        android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.confirm:
                        // Both labels come from the wheels' current items, the second from the
                        // children of the first column's current entry.
                        mSelectedFirstData = mFirstDataList.get(
                                firstDataWheel.getCurrentItem()).mLabel;
                        mSelectedSecondData = mFirstDataList.get(
                                firstDataWheel.getCurrentItem()).mList
                                .get(secondDataWheel.getCurrentItem()).mLabel;
                        if (mRrefreshListener != null) {
                            mRrefreshListener.refreshUI(mSelectedFirstData,
                                    firstDataWheel.getCurrentItem(),
                                    mSelectedSecondData,
                                    secondDataWheel.getCurrentItem());
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        break;
                    case R.id.cancel:
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        break;

                }

            }
        };
        view.findViewById(R.id.confirm).setOnClickListener(listener);
        view.findViewById(R.id.cancel).setOnClickListener(listener);
        firstDataWheel.setViewAdapter(new IMWheelViewAdapter(activity,
                getLabelArrays(mFirstDataList)));
        // Starts the second column on the children of entry 0, matching the first wheel's initial
        // position set further down.
        secondDataWheel.setViewAdapter(new IMWheelViewAdapter(activity,
                getLabelArrays(mFirstDataList.get(0).mList)));

        // Only the first column is given five visible rows; the second keeps the wheel's own
        // setting.
        firstDataWheel.setVisibleItems(5);

        firstDataWheel.addChangingListener(new IOnWheelChangedListener() {

            @Override
            public void onChanged(IMWheelView wheel, int oldValue, int newValue) {

                // Outside a drag this records only the static label and index; the second column
                // is rebuilt only by the scroll-finished callback.
                if (!firstScrolling) {
                    mSelectedFirstData = mFirstDataList.get(newValue).mLabel;
                    mSelectedFirstPosition = newValue;
                }
            }
        });
        firstDataWheel.addScrollingListener(new IOnWheelScrollListener() {

            @Override
            public void onScrollingStarted(IMWheelView wheel) {
                firstScrolling = true;
            }

            @Override
            public void onScrollingFinished(IMWheelView wheel) {
                firstScrolling = false;
                // Once the first wheel stops, the second column is rebuilt from the chosen entry's
                // children and then positioned.
                updateWheelView(activity, secondDataWheel,
                        mFirstDataList.get(firstDataWheel.getCurrentItem()).mList,
                        firstDataWheel.getCurrentItem());
                mSelectedFirstData = mFirstDataList.get(firstDataWheel.getCurrentItem()).mLabel;
                // Keeps the previous second index when it still fits and otherwise jumps to the
                // middle of the new list. Example: index 10 with a new list of 6 entries fails the
                // test and lands on 6 / 2 = 3, while index 4 stays 4.
                if (mSelectedSecondPosition < mFirstDataList.get(firstDataWheel.getCurrentItem()).mList.size()) {
                    secondDataWheel.setCurrentItem(mSelectedSecondPosition);
                } else {
                    secondDataWheel.setCurrentItem(mFirstDataList.get(firstDataWheel.getCurrentItem()).mList.size() / 2);
                }

            }
        });
        secondDataWheel.addChangingListener(new IOnWheelChangedListener() {

            @Override
            public void onChanged(IMWheelView wheel, int oldValue, int newValue) {
                // Records the second index for the restore step above; since the field is static,
                // the value also carries into later dialogs.
                mSelectedSecondPosition = newValue;
            }
        });

        // Both wheels start at the first entry, matching the adapters bound above.
        firstDataWheel.setCurrentItem(0);

        secondDataWheel.setCurrentItem(0);

        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        LayoutParams lp = dialog.getWindow().getAttributes();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        lp.width = outMetrics.widthPixels;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        return dialog;
    }

    /**
     * 三个滑轮的滚轮
     */
    public static Dialog createThreeWheelViewDialog(final Activity activity,
                                                    List<ShowData> firstDataList,
                                                    IRefreshUIListener refreshListener) {
        // Uses three nested levels: first entries' mList feed the second column and their mList
        // feed the third. The initial adapters read entry 0 at both levels, so firstDataList and
        // the first entry's mList must be non-empty.
        final List<ShowData> mFirstDataList = firstDataList;
        final Dialog dialog = new Dialog(activity, R.style.dialog_transparent);
        View view = View.inflate(activity, R.layout.dialog_select_counties, null);
        dialog.setContentView(view);
        final IMWheelView firstDataWheel = (IMWheelView) view.findViewById(R.id.firstDataWheel);
        final IMWheelView secondDataWheel = (IMWheelView) view.findViewById(R.id.secondDataWheel);
        final IMWheelView thirdDataWheel = (IMWheelView) view.findViewById(R.id.thirdDataWheel);

        // The third column is shown whatever its state in the inflated layout; the one- and
        // two-column dialogs never change it.
        if (thirdDataWheel.getVisibility() != View.VISIBLE) {
            thirdDataWheel.setVisibility(View.VISIBLE);
        }

        final IRefreshUIListener mRrefreshListener = refreshListener;

        android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.confirm:
                        mSelectedFirstData = mFirstDataList.get(
                                firstDataWheel.getCurrentItem()).mLabel;
                        mSelectedSecondData = mFirstDataList.get(
                                firstDataWheel.getCurrentItem()).mList
                                .get(secondDataWheel.getCurrentItem()).mLabel;
                        // The third label comes from the grandchild list addressed by all three
                        // current indexes.
                        mSelectedThirdData = mFirstDataList
                                .get(firstDataWheel.getCurrentItem()).mList
                                .get(secondDataWheel.getCurrentItem()).mList
                                .get(thirdDataWheel.getCurrentItem()).mLabel;
                        if (mRrefreshListener != null) {
                            // Labels carrying 年, 月 and 日 are treated as a date and converted to
                            // the year-since-1900 and zero-based-month form used by
                            // java.util.Date. For example 2015年, 3月, 8日 become "115", "2" and "8".
                            // Any other labels pass through unchanged, and positions are wheel
                            // indexes in both cases.
                            if (mSelectedFirstData.contains("年")
                                    && mSelectedSecondData.contains("月")
                                    && mSelectedThirdData.contains("日")) {
                                mRrefreshListener.refreshThreeUI(
                                        String.valueOf(Integer.parseInt(mSelectedFirstData.replace("年", "")) - 1900),
                                        firstDataWheel.getCurrentItem(),
                                        String.valueOf(Integer.parseInt(mSelectedSecondData.replace("月", "")) - 1),
                                        secondDataWheel.getCurrentItem(),
                                        mSelectedThirdData.replace("日", ""),
                                        thirdDataWheel.getCurrentItem());
                            } else {
                                mRrefreshListener.refreshThreeUI(mSelectedFirstData,
                                        firstDataWheel.getCurrentItem(),
                                        mSelectedSecondData,
                                        secondDataWheel.getCurrentItem(),
                                        mSelectedThirdData,
                                        thirdDataWheel.getCurrentItem());
                            }
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        break;
                    case R.id.cancel:
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        break;

                }

            }
        };
        view.findViewById(R.id.confirm).setOnClickListener(listener);
        view.findViewById(R.id.cancel).setOnClickListener(listener);
        firstDataWheel.setViewAdapter(new IMWheelViewAdapter(activity,
                getLabelArrays(mFirstDataList)));
        secondDataWheel.setViewAdapter(new IMWheelViewAdapter(activity,
                getLabelArrays(mFirstDataList.get(0).mList)));
        thirdDataWheel.setViewAdapter(new IMWheelViewAdapter(activity,
                getLabelArrays(mFirstDataList.get(0).mList.get(0).mList)));

        firstDataWheel.setVisibleItems(5);

        // Unlike the other dialogs, this handler has no firstScrolling check, so every index
        // change of the first wheel rebuilds both lower columns.
        firstDataWheel.addChangingListener(new IOnWheelChangedListener() {

            @Override
            public void onChanged(IMWheelView wheel, int oldValue, int newValue) {
                mSelectedFirstPosition = newValue;
                mSelectedFirstData = mFirstDataList.get(newValue).mLabel;

                updateWheelView(activity, secondDataWheel,
                        mFirstDataList.get(mSelectedFirstPosition).mList, newValue);
                // A stored second index beyond the new month list is pulled back to its last
                // entry. Example: index 11 (December), moving to an end year whose months stop at
                // February, a list of size 2, gives index 1.
                int secondLength = mFirstDataList.get(mSelectedFirstPosition).mList.size();
                if (mSelectedSecondPosition >= secondLength) {
                    mSelectedSecondPosition = secondLength - 1;
                    secondDataWheel.setCurrentItem(mSelectedSecondPosition);
                }
                // Captured before the third adapter is replaced, so the comparison below can tell
                // whether the list got shorter.
                int oringinalThirdDataLength = thirdDataWheel.getViewAdapter().getItemsCount();
                // Uses the static second-level index, pulled back above into the new branch when
                // it pointed past its end.
                List<ShowData> newThirdDataList = mFirstDataList.get(mSelectedFirstPosition).mList.get(mSelectedSecondPosition).mList;
                updateWheelView(activity, thirdDataWheel,
                        newThirdDataList, mSelectedSecondPosition);

                int oringinalThirdPosition = thirdDataWheel.getCurrentItem();
                // If the third wheel now points past the end of a shorter list, it is moved to
                // the new last item. Example: 31 days at index 30 then 28 days gives index 27.
                if (oringinalThirdDataLength > newThirdDataList.size()
                        && oringinalThirdPosition >= newThirdDataList.size()) {
                    thirdDataWheel.setCurrentItem(newThirdDataList.size() - 1);
                }
            }
        });
        firstDataWheel.addScrollingListener(new IOnWheelScrollListener() {

            @Override
            public void onScrollingStarted(IMWheelView wheel) {
                firstScrolling = true;

            }

            @Override
            public void onScrollingFinished(IMWheelView wheel) {
                firstScrolling = false;
                // When the first wheel stops, both lower columns are rebuilt again, this time from
                // the wheels' current items rather than the static indexes.
                updateWheelView(activity, secondDataWheel,
                        mFirstDataList.get(firstDataWheel.getCurrentItem()).mList,
                        firstDataWheel.getCurrentItem());
                updateWheelView(activity, thirdDataWheel, mFirstDataList
                                .get(firstDataWheel.getCurrentItem()).mList
                                .get(secondDataWheel.getCurrentItem()).mList,
                        secondDataWheel.getCurrentItem());
                mSelectedFirstData = mFirstDataList.get(
                        firstDataWheel.getCurrentItem()).mLabel;

            }
        });
        // Moving the second column rebuilds the third from the children of the entry at the static
        // first index and second index newValue.
        secondDataWheel.addChangingListener(new IOnWheelChangedListener() {

            @Override
            public void onChanged(IMWheelView wheel, int oldValue, int newValue) {
                mSelectedSecondPosition = newValue;
                int oringinalThirdDataLength = thirdDataWheel.getViewAdapter().getItemsCount();
                mSelectedSecondData = mFirstDataList.get(mSelectedFirstPosition).mList
                        .get(mSelectedSecondPosition).mLabel;
                updateWheelView(activity, thirdDataWheel,
                        mFirstDataList.get(mSelectedFirstPosition).mList
                                .get(mSelectedSecondPosition).mList, newValue);
                int threeLength =
                        mFirstDataList.get(mSelectedFirstPosition).mList
                                .get(mSelectedSecondPosition).mList.size();
                // When the list shrinks and the index is past its end, the third wheel moves to
                // the new last day. For example, day 31 at index 30, moving to a 29-day February,
                // gives index 28. Otherwise the current index is set again on the new adapter.
                if (oringinalThirdDataLength > threeLength
                        && thirdDataWheel.getCurrentItem() >= threeLength) {
                    thirdDataWheel.setCurrentItem(threeLength - 1);
                } else {
                    thirdDataWheel.setCurrentItem(thirdDataWheel.getCurrentItem());
                }

            }
        });
        secondDataWheel.addScrollingListener(new IOnWheelScrollListener() {

            @Override
            public void onScrollingStarted(IMWheelView wheel) {
                secondScrolling = true;

            }

            @Override
            public void onScrollingFinished(IMWheelView wheel) {
                secondScrolling = false;
                // After the second wheel stops, the third column is rebuilt once more from the
                // static indexes, and both upper labels are refreshed.
                updateWheelView(activity, thirdDataWheel, mFirstDataList
                        .get(mSelectedFirstPosition).mList
                        .get(mSelectedSecondPosition).mList, secondDataWheel
                        .getCurrentItem());
                mSelectedFirstData = mFirstDataList.get(
                        firstDataWheel.getCurrentItem()).mLabel;
                mSelectedSecondData = mFirstDataList.get(mSelectedFirstPosition).mList
                        .get(mSelectedSecondPosition).mLabel;
            }
        });
        // All three start at the first entry, matching the initial adapters; the static indexes
        // are not reset directly and keep earlier values until a changing listener writes them.
        firstDataWheel.setCurrentItem(0);
        secondDataWheel.setCurrentItem(0);
        thirdDataWheel.setCurrentItem(0);

        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        LayoutParams lp = dialog.getWindow().getAttributes();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        lp.width = outMetrics.widthPixels;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        return dialog;
    }

    /**
     * 获取年月日的到列表数据
     */
    public static List<ShowData> getDateList(String from, String end) {
        // Both strings must be hyphen-separated year, month and day numbers such as "2014-11-20";
        // a missing or non-numeric part makes the parsing throw.
        List<ShowData> dateList = new ArrayList<>();
        int oldYear = Integer.parseInt(from.split("-")[0]);
        int oldMonth = Integer.parseInt(from.split("-")[1]);
        int oldDate = Integer.parseInt(from.split("-")[2]);
        int newYear = Integer.parseInt(end.split("-")[0]);
        int newMonth = Integer.parseInt(end.split("-")[1]);
        int newDate = Integer.parseInt(end.split("-")[2]);
        // One node per year from the start year to the end year inclusive; a start year later than
        // the end year yields an empty list. Year nodes carry the year in mPosition, and month
        // nodes carry a zero-based mPosition with a one-based label.
        for (int i = oldYear; i <= newYear; i++) {
            ShowData showData = new ShowData();
            showData.mPosition = i;
            showData.mLabel = i + "年";
            showData.mList = new ArrayList<>();
            // Example: from "2014-11-20" to "2016-02-10" gives 2014 with November and December,
            // 2015 with all twelve months, and 2016 with January and February.
            if (i == oldYear) {
                // In the start year, months begin at the start month and stop at the end month
                // only when both dates share a year, otherwise at December. Passing 0 as newMonth
                // to getDayList matches no month, so no end-day limit applies in that case.
                for (int j = oldMonth - 1; j <= (i == newYear ? newMonth - 1 : 11); j++) {
                    ShowData s = new ShowData();
                    s.mPosition = j;
                    s.mLabel = j + 1 + "月";
                    // In the example, November 2014 gets days 20 through 30 and December all 31.
                    s.mList = getDayList(oldDate, newDate,
                            oldMonth, i == newYear ? newMonth : 0, j, i);
                    showData.mList.add(s);
                }
            } else if (i > oldYear && i < newYear) {
                // Middle years pass 0 for both month limits, so every month gets its full day
                // count.
                for (int j = 0; j <= 11; j++) {
                    ShowData s = new ShowData();
                    s.mPosition = j;
                    s.mLabel = j + 1 + "月";
                    s.mList = getDayList(oldDate, newDate,
                            0, 0, j, i);
                    showData.mList.add(s);
                }
            } else if (i == newYear) {
                // Reached only when the end year differs from the start year. In the example,
                // January 2016 is complete and February stops at day 10.
                for (int j = 0; j < newMonth; j++) {
                    ShowData s = new ShowData();
                    s.mPosition = j;
                    s.mLabel = j + 1 + "月";
                    s.mList = getDayList(0, newDate, 0, newMonth, j, i);
                    showData.mList.add(s);
                }
            }
            dateList.add(showData);

        }


        return dateList;
    }

    /**
     * month is the zero-based loop index. It is compared with the one-based oldMonth and newMonth
     * as passed, where 0 matches no month. A match with oldMonth lists oldDate through the month's
     * last day, or through newDate when newMonth matches too, and a match with
     * newMonth lists 1 through newDate. Any other value lists the whole month, with labels and
     * mPosition both 1-based.
     */
    private static List<ShowData> getDayList(int oldDate, int newDate,
                                             int oldMonth, int newMonth, int month, int year) {
        List<ShowData> list = new ArrayList<>();
        if (month + 1 == oldMonth) {
            // Example for a single-month range, "2015-03-05" to "2015-03-20": month is 2, and
            // oldMonth and newMonth are both 3, so the days run 5 through 20.
            for (int m = oldDate; m <= (month + 1 == newMonth ? newDate : getDayFromMonth(year, month)); m++) {
                ShowData sh = new ShowData();
                sh.mPosition = m;
                sh.mLabel = m + "日";
                list.add(sh);
            }
        } else if (month + 1 == newMonth) {
            for (int m = 1; m <= newDate; m++) {
                ShowData sh = new ShowData();
                sh.mPosition = m;
                sh.mLabel = m + "日";
                list.add(sh);
            }

        } else {
            // The counter starts at 0, so the stored day and label add one; a 30-day month yields
            // 1 through 30.
            for (int m = 0; m < getDayFromMonth(year, month); m++) {
                ShowData sh = new ShowData();
                sh.mPosition = m + 1;
                sh.mLabel = m + 1 + "日";
                list.add(sh);
            }

        }
        return list;
    }

    /**
     * 到处月份的天数
     */
    private static int getDayFromMonth(int year, int month) {
        // month is zero-based; a value outside 0 to 11 matches no case and returns 0, which gives
        // getDayList an empty list for that month.
        int integer = 0;
        switch (month) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 7:
            case 9:
            case 11:
                integer = 31;
                break;
            case 3:
            case 5:
            case 8:
            case 10:
                integer = 30;
                break;
            case 1:
                // Gregorian leap rule: 2016 and 2000 give 29, while 1900 and 2015 give 28.
                if ((year % 100 != 0 && year % 4 == 0) || year % 400 == 0) {
                    integer = 29;
                } else {
                    integer = 28;
                }
                break;

        }
        return integer;
    }

    /**
     * 获取ShowData列表里显示的label值
     */
    private static List<String> getLabelArrays(
            List<ShowData> dataList) {
        // A null list yields null rather than an empty list, and updateWheelView passes that null
        // straight to the adapter.
        if (dataList == null) {
            return null;
        }
        // Labels keep source order, so adapter index i is dataList.get(i).
        List<String> labelList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            labelList.add(dataList.get(i).mLabel);
        }
        return labelList;
    }

    /**
     * 更新地区滑轮的内容
     *
     * @param context           WheelView所在的上下文
     * @param wheelView         下一级wheelView
     * @param nextLevelDataList 下一级wheelView包含的数据
     */
    private static void updateWheelView(Context context,
                                        IMWheelView wheelView,
                                        List<ShowData> nextLevelDataList, int index) {
        // Builds a fresh adapter from the labels and swaps it in without moving the wheel; callers
        // that need the index to fit the new list reposition the wheel afterwards.
        IMWheelViewAdapter adapter = new IMWheelViewAdapter(context,
                getLabelArrays(nextLevelDataList));
        wheelView.setViewAdapter(adapter);

    }

    /**
     * Receives the confirmed selection: refreshUI from the one- and two-column dialogs,
     * refreshThreeUI from the three-column dialog, each called once per confirm before dismissal
     * and only when a listener was supplied.
     */
    public interface IRefreshUIListener {
        public void refreshUI(String firstData, int firstPosition,
                              String secondData, int secondPosition);

        public void refreshThreeUI(String firstData, int firstPosition,
                                   String secondData, int secondPosition,
                                   String thirdData, int thirdPosition);
    }

}
