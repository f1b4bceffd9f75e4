/*
 * Backs a list of posts: getView inflates the layout given to the constructor once per recycled
 * view, keeps its four text views in a Holder stored as the view's tag, then fills the title, a
 * formatted time, a state label from stateString and a yesterday-views line from the PostInfo at
 * that position. Each step of getView is timed and written to the debug log. The list can be
 * replaced with setListData or extended with appendListData, and both redraw the attached view.
 * constructRowViewData and addDynamicView build rows of up to three operation buttons from
 * descriptors into a container.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.component.IMCustomRowView;
import air.com.wuba.cardealertong.common.view.component.IMCustomeRowViewDescriptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends BaseAdapter {

    private boolean mShowModifyBtn;

    private Context mContext = null;

    /**
     * Starts empty, so the no-argument constructor gives a count of zero; the other constructor
     * and setListData replace it with the caller's list object rather than a copy.
     */
    private ArrayList<PostInfo> mPostInfoArray = new ArrayList<PostInfo>();
    /**
     * Layout resource inflated for every new row; it must contain the four item views that getView
     * looks up by id.
     */
    private int mRes;
    /**
     * Shared by every operation button built in addDynamicView.
     */
    private View.OnClickListener mOnclickListener;


    /***
     * @param context
     * @param res           布局文件
     * @param onclickListener 监听事件
     */
    public PostAdapter(Context context, int res, ArrayList<PostInfo> arrayList, View.OnClickListener onclickListener) {
        mContext = context;
        mRes = res;
        // arrayList must be non-null, since getCount calls size on it directly.
        mPostInfoArray = arrayList;
        mOnclickListener = onclickListener;
    }

    /**
     * Leaves context and layout unset, so getView can only run once both are set, which this class
     * offers no way to do; with the empty default list no rows are requested.
     */
    public PostAdapter() {
        super();
    }

    @Override
    public int getCount() {
        return mPostInfoArray.size();
    }

    @Override
    public Object getItem(int position) {
        return mPostInfoArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The timings logged below are now minus start, so they come out as elapsed
        // milliseconds.
        long createStart = System.currentTimeMillis();
        Holder holder;
        // No recycled row: inflate the layout without a parent and cache its views in a new Holder
        // set as the tag, so later recycled views skip the findViewById lookups.
        if (convertView == null) {
            Logger.d("PostAdapter", "convertView create:", (System
                    .currentTimeMillis() - createStart));
            long createStartCon = System.currentTimeMillis();
            convertView = LayoutInflater.from(mContext).inflate(mRes, null);
            holder = new Holder();

            holder.mTitle = (TextView) convertView
                    .findViewById(R.id.infomation_management_item_title);
            holder.mTime = (TextView) convertView
                    .findViewById(R.id.infomation_management_item_time);
            holder.mState = (TextView) convertView
                    .findViewById(R.id.infomation_management_item_state);
            holder.mYestodayCount = (TextView) convertView
                    .findViewById(R.id.infomation_management_item_yestodayCount);
            convertView.setTag(holder);
            Logger.d("PostAdapter", "convertView create over:",
                    (System.currentTimeMillis() - createStartCon));
        } else {
            // Recycled row: its Holder was attached when it was first inflated.
            holder = (Holder) convertView.getTag();
        }
         long postInfo = System.currentTimeMillis();

        final PostInfo postInfo1 = mPostInfoArray.get(position);
        Logger.d("PostAdapter", "postInfo over:", (System.currentTimeMillis() - postInfo));
        long settitle = System.currentTimeMillis();
        holder.mTitle.setText(postInfo1.getTitle());
        Logger.d("PostAdapter", "settitle createover:",
                (System.currentTimeMillis() - settitle));
        long settime = System.currentTimeMillis();
        // The time is kept as a boxed Long and handed to DateUtil for the display string.
        Long fomateT = postInfo1.getTime();
        String fomateTime = DateUtil.formatConversationDate(fomateT);

        holder.mTime.setText(fomateTime);
        Logger.d("PostAdapter", "set time createover:",
                (System.currentTimeMillis() - settime));

        long setstate = System.currentTimeMillis();
        // The numeric state goes through stateString for its label.
        holder.mState.setText(stateString(postInfo1.getState()));
        Logger.d("PostAdapter", "set state createover:",
                (System.currentTimeMillis() - setstate));
        long setyestoy = System.currentTimeMillis();
        // The count is appended to the fixed label, so a count of 12 shows as "昨日浏览12".
        holder.mYestodayCount.setText("昨日浏览"
                + postInfo1.getYesterdayVisitCount());
        Logger.d("PostAdapter", "set yestoday createover:",
                (System.currentTimeMillis() - setyestoy));

        // Total for the whole call, measured from createStart, so it includes inflation when a new
        // row was built.
        Logger.d("PostAdapter", "set view createover:",
                (System.currentTimeMillis() - createStart));
        Logger.d("PostAdapter", "-----------------------------------");

        return convertView;

    }

    /**
     * Per-row view cache kept in the row's tag; only the four text views are filled in getView.
     */
    private class Holder {
        private IMLinearLayout mControlPanel;
        private TextView mTitle, mTime, mState, mYestodayCount;
        private IMButton postInfo_iv_refresh;
        private IMTextView postinfo_house_time;

    }

    public void showModifyBtn(boolean boo) {
        mShowModifyBtn = boo;
    }

    /**
     * Maps post state codes to labels: 1, 5 and 11 share the label "显示中", 0, 2 and 3 each have
     * their own label, and any other code, for example 4 or -1, falls to the default "已删除".
     */
    private String stateString(int state) {

        String stateStr = "";
        switch (state) {
            case 0:
                stateStr = "已关闭";
                break;
            case 1:
                stateStr = "显示中";
                break;
            case 2:
                stateStr = "已过期";
                break;
            case 3:
                stateStr = "审核中";
                break;
            case 5:
                stateStr = "显示中";
                break;
            case 11:
                stateStr = "显示中";
                break;
            default:
                stateStr = "已删除";
        }
        return stateStr;
    }

    /**
     * Swaps in the caller's list by reference and redraws; later appends go into that same list.
     */
    public void setListData(ArrayList<PostInfo> arrayList) {
        mPostInfoArray = arrayList;
        notifyDataSetChanged();
    }

    public void appendListData(ArrayList<PostInfo> arrayList) {
        // Adds into the current list object in place, so a list passed earlier to the constructor
        // or setListData is itself extended.
        mPostInfoArray.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * Builds five button descriptors, each with an icon, a localized label and a fixed id from 1
     * to 5 in the order refresh, view, share, delete, promotion; addDynamicView lays them out in
     * this list order.
     */
    private ArrayList<IMCustomeRowViewDescriptor> constructRowViewData() {
        int infomation_management_item_refresh_btn = 1;
        int infomation_management_item_look_btn = 2;
        int infomation_management_item_share_btn = 3;
        int infomation_management_item_delete_btn = 4;
        int infomation_management_item_promotion_btn = 5;
        ArrayList<IMCustomeRowViewDescriptor> rowViewDescriptors = new ArrayList<IMCustomeRowViewDescriptor>();
        IMCustomeRowViewDescriptor mDscriptorRefresh = new IMCustomeRowViewDescriptor(
                R.drawable.list_item_update, mContext.getResources().getString(R.string.refresh), infomation_management_item_refresh_btn);
        IMCustomeRowViewDescriptor mDscriptorLook = new IMCustomeRowViewDescriptor(
                R.drawable.list_item_look, mContext.getResources().getString(R.string.view), infomation_management_item_look_btn);
        IMCustomeRowViewDescriptor mDscriptorShare = new IMCustomeRowViewDescriptor(
                R.drawable.list_item_share, mContext.getResources().getString(R.string.share), infomation_management_item_share_btn);
        IMCustomeRowViewDescriptor mDscriptorDelte = new IMCustomeRowViewDescriptor(
                R.drawable.list_item_close, mContext.getResources().getString(R.string.delete), infomation_management_item_delete_btn);
        IMCustomeRowViewDescriptor mDscriptorPromotion = new IMCustomeRowViewDescriptor(
                R.drawable.job_jztg, mContext.getResources().getString(R.string.promotion), infomation_management_item_promotion_btn);
        rowViewDescriptors.add(mDscriptorRefresh);
        rowViewDescriptors.add(mDscriptorLook);
        rowViewDescriptors.add(mDscriptorShare);
        rowViewDescriptors.add(mDscriptorDelte);
        rowViewDescriptors.add(mDscriptorPromotion);
        return rowViewDescriptors;
    }

    //动态添加view的子布局
    private void addDynamicView(int position, IMLinearLayout container, List<?> mlist) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        // Rows hold three items and the count is size / 3 + 1, so five descriptors give 2 rows.
        int row = (mlist.size() / 3) + 1; //行数

        for (int i = 0; i < row; i++) {
            IMLinearLayout postInfo_ll_operator = new IMLinearLayout(mContext);
            // Each row spans the container width with 5 px margins on every side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            postInfo_ll_operator.setOrientation(LinearLayout.HORIZONTAL);

            // The last row takes size % 3 items and the others take 3; with five descriptors the
            // first row gets indices 0 to 2 and the second gets 3 and 4.
            for (int j = 0; j < (row - 1 == i ? mlist.size() % 3 : 3); j++) {
                IMCustomeRowViewDescriptor mDesriptor = (IMCustomeRowViewDescriptor) mlist.get(i * 3 + j);
                IMCustomRowView mView = new IMCustomRowView(mContext);
                mView.initializeData(mDesriptor);
                mView.notifyDataChanged();
                // Every button carries the list position as its tag and shares the adapter's click
                // listener, so one listener serves all rows.
                mView.setmTag(position);
                mView.setOnClickListener(mOnclickListener);

                // Zero width with weight 1 splits the row width equally among its buttons.
                LinearLayout.LayoutParams customParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

                postInfo_ll_operator.addView(mView, customParams);
            }

            container.addView(postInfo_ll_operator, params);
        }
    }

}
