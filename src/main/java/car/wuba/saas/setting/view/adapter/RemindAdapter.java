/*
 * Builds the rows of a reminder settings list. For each RemindEntity it picks one of four row
 * kinds by testing its intro string: a group header, a type header, a divider or a toggle row.
 * getView builds a fresh view on every call and never reuses the recycled one. Every toggle row
 * gets the single listener passed to the constructor and carries its entity as the toggle's tag,
 * so that listener can tell which entity changed. setEntities swaps the list without refreshing,
 * so the caller must call notifyDataSetChanged afterwards.
 */
package car.wuba.saas.setting.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import air.com.wuba.cardealertong.common.model.bean.common.RemindEntity;
import car.wuba.saas.setting.R;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.StringUtils;

import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.togglebutton.IMToggleButton;
import com.dortefen.bangbang.uicomponents.togglebutton.listener.IOnToggleStateChangeListener;

import java.util.ArrayList;

public class RemindAdapter extends BaseAdapter {

    /**
     * Backs getCount, getItem and getView by index. A null list makes getCount throw.
     */
    private ArrayList<RemindEntity> entities;
    private Context mContext;
    private IOnToggleStateChangeListener listener;

    public RemindAdapter(Context context, ArrayList<RemindEntity> entities,
                         IOnToggleStateChangeListener listener) {
        this.mContext = context;
        this.entities = entities;
        this.listener = listener;
    }

    /**
     * Only the reference is replaced. Nothing is redrawn until notifyDataSetChanged is called on
     * this adapter.
     */
    public void setEntities(ArrayList<RemindEntity> entities) {
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself. For example, row 3 has id 3.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Logger.d("sam", "RemindAdapter:");
        // The recycled view argument is ignored. A new view is created for every call, so no row
        // state carries over between positions.
        return createItemView(entities.get(i));
    }

    /**
     * 生成item布局
     */
    private View createItemView(RemindEntity remindInfo) {
        // The checks run in order and use substring matching. An intro containing any group-header
        // phrase becomes a group header, even if it also contains the type or divider text.
        // Anything that matches none of the three kinds falls through to a toggle row. A null
        // intro string throws here.
        if (remindInfo.getIntroString().contains("当应用在运行时，你可以设置是否需要声音或振动")
                || remindInfo.getIntroString().contains("收到新消息时，有声音或者振动提醒")
                || remindInfo.getIntroString().contains(mContext.getString(R.string.local_push_intro))
                || remindInfo.getIntroString().contains(mContext.getResources().getString(R.string
                .disturb_intro))
                || remindInfo.getIntroString().contains(mContext.getString(R.string
                .anonymity_msg_receive_intro))) {
            // 该类型是分组描述信息
            AbsListView.LayoutParams groupIntroParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            // Text size is given in dip, so it scales with screen density just like the padding
            // below.
            IMTextView groupItem = new IMTextView(mContext);
            groupItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            groupItem.setText(remindInfo.getIntroString());
            groupItem.setBackgroundColor(mContext.getResources().getColor(R.color
                    .comm_me_bg));
            groupItem.setLayoutParams(groupIntroParams);

            // Padding is dp times density, truncated to int. At density 3.0 this gives left 54,
            // top 27, right 30 and bottom 45 pixels, leaving more space below the header than
            // above it.
            float density = DensityUtil.getDeviceDensity(mContext);
            int leftPadding = (int) (18 * density);
            int rightPadding = (int) (10 * density);
            groupItem.setPadding(leftPadding, (int) (9 * density), rightPadding, (int) (15 * density));

            return groupItem;
        } else if (remindInfo.getIntroString().contains(mContext.getString(R.string.remind_type))) {
            // 该类型是类型描述信息
            AbsListView.LayoutParams typeIntroParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            IMTextView itemDes = new IMTextView(mContext);
            itemDes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            itemDes.setText(remindInfo.getIntroString());
            itemDes.setBackgroundColor(mContext.getResources().getColor(R.color
                    .comm_me_bg));
            itemDes.setLayoutParams(typeIntroParams);

            float dp = DensityUtil.getDeviceDensity(mContext);
            int leftPadding = (int) (18 * dp);
            int rightPadding = (int) (10 * dp);
            // Unlike the group header, this type header has more space above (15dp) than below
            // (5dp). At density 2.0 this gives 36, 30, 20 and 10 pixels.
            itemDes.setPadding(leftPadding, (int) (15 * dp), rightPadding, (int) (5 * dp));

            return itemDes;
        } else if (remindInfo.getIntroString().contains(mContext.getString(R.string
                .remind_divider))) {
            // 该类型是分割线
            AbsListView.LayoutParams typeIntroParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            // No text is set, so the divider's height comes only from one empty line at 15dp plus
            // 5dp of padding above and below.
            IMTextView dividerView = new IMTextView(mContext);
            dividerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            dividerView.setBackgroundColor(mContext.getResources().getColor(R.color
                    .comm_me_bg));
            dividerView.setLayoutParams(typeIntroParams);

            float density = DensityUtil.getDeviceDensity(mContext);
            int padding = (int) (5 * density);
            dividerView.setPadding(0, padding, 0, padding);

            return dividerView;
        } else {
            // Inflating with a null parent means the layout_ attributes on the root of
            // setting_remind_list_item are not turned into layout params here.
            View remindItem = LayoutInflater.from(mContext).inflate(R.layout
                    .setting_remind_list_item, null);
            IMTextView remindLeftTitleSmall = (IMTextView) remindItem.findViewById(R.id
                    .remind_left_title_small);
            IMTextView remindLeftTitle = (IMTextView) remindItem.findViewById(R.id.remind_left_title);

            IMToggleButton remindCheck = (IMToggleButton) remindItem.findViewById(R.id.remind_check);

            if (!StringUtils.isNullOrEmpty(remindInfo.getTitle())) {
                remindLeftTitle.setText(remindInfo.getTitle());
                // 通知角标 单独处理
                if (remindInfo.getTitle().equals(mContext.getResources().getString(R.string
                        .remind_notify))) {
                    TextView mTVState = (TextView) remindItem.findViewById(R.id.tv_state);
                    remindCheck.setVisibility(View.GONE);
                    mTVState.setVisibility(View.VISIBLE);
                    if (!remindInfo.getChecked()) {
                        mTVState.setText("去开启");
                    } else {
                        mTVState.setText("已开启");
                    }
                }
            }
            // Every toggle row shares one listener. The tag set two lines below is how the
            // listener learns which RemindEntity was toggled.
            remindCheck.setIOnToggleStateChangeListener(listener);
            remindCheck.setToggleState(remindInfo.getChecked());
            remindCheck.setTag(remindInfo);
            // The secondary line is shown only when the job intro string is non-null and
            // non-empty. Otherwise it is removed from the layout with GONE.
            if (!StringUtils.isNullOrEmpty(remindInfo.getJobIntorString())) {
                remindLeftTitleSmall.setVisibility(View.VISIBLE);
                remindLeftTitleSmall.setText(remindInfo.getJobIntorString());
            } else {
                remindLeftTitleSmall.setVisibility(View.GONE);
            }
            return remindItem;
        }
    }

}
