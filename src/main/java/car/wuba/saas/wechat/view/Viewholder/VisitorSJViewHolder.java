/*
 * Shows one visitor conversation about a listed post as a list row and handles taps on it. The row
 * shows an avatar, an unread badge, a name, a time, the post title and a price. The constructor
 * looks up the views once. bindTalk fills them from a VisitorTalk, and onTalkAction attaches the
 * listeners; both take the CSTVisitorAdapter that owns the selection state. While the adapter's
 * checked flag is on, taps toggle the talk in adapter.selectData and then rebind the row through
 * notifyItemChanged, so the checkbox shows that set rather than keeping its own state.
 */
package car.wuba.saas.wechat.view.Viewholder;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.view.adapter.CSTVisitorAdapter;

import com.dortefen.android.library.viewcomponents.widgets.BadgeView;

/**
 * 上架 item viewholder
 */
public class VisitorSJViewHolder extends ViewHolderAbs {


    public CheckBox checkBox;
    public ImageView avatarView;
    public TextView nicknameView;//用户名
    public TextView latestMsgView;//标题
    public TextView timeView;//刷新时间
    public TextView stateView;//价格

    private ImageView clientTypeView;
    private BadgeView badgeView;

    public VisitorSJViewHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.checkbox);
        avatarView = itemView.findViewById(R.id.userIcon);
        nicknameView = itemView.findViewById(R.id.tv_nickname);
        latestMsgView = itemView.findViewById(R.id.tv_latest_msg);
        timeView = itemView.findViewById(R.id.tv_time);
        stateView = itemView.findViewById(R.id.visitorState);
        // The state text takes its colors from a ColorStateList resource, so the text color
        // follows the view's state instead of being one fixed value.
        ColorStateList colorStateList = itemView.getContext().getResources().getColorStateList(R.color.wechat_visitor_list_item_state);
        stateView.setTextColor(colorStateList);
        clientTypeView = itemView.findViewById(R.id.clientType);
        // The badge is created in code rather than found in the layout, and setTargetView hooks it
        // onto the avatar; its layout params are set to 30 by 30 pixels.
        badgeView = new BadgeView(itemView.getContext());
        ViewGroup.LayoutParams badgelp = badgeView.getLayoutParams();
        badgelp.width = 30;
        badgelp.height = 30;
        badgeView.setLayoutParams(badgelp);
        badgeView.setTargetView(avatarView);
        badgeView.setTextColor(Color.parseColor("#FE3824"));
    }

    /**
     * Fills the row from the talk, using the adapter's timeParser for the time and its avatar
     * displayer for the image. The client type icon is hidden on every bind of this row type. The
     * badge count is 0 for a read talk and 1 for an unread one.
     */
    @Override
    public void bindTalk(final VisitorTalk talk, final int position, final CSTVisitorAdapter adapter) {
        nicknameView.setText(talk.getCName());
        timeView.setText(adapter.timeParser(talk.getTime()));
        String avatarUrl = talk.getCHeader();
        GlideLoader.getInstance().displayImage(avatarView, avatarUrl, adapter.getCVTIconDisplayer());
        clientTypeView.setVisibility(View.GONE);
        latestMsgView.setText(String.format(latestMsgView.getContext().getString(R.string.im_visitor_more_list_item_title), talk.getPostTitle()));
        stateView.setText(talk.getPrice());
        badgeView.setBadgeCount((talk.getReadStatus()) ? 0 : 1);
        // The checkbox appears only in selection mode. Its tick is re-read from adapter.selectData
        // on every bind, so a recycled row never keeps the tick of the talk it showed before.
        if (adapter.checked) {
            checkBox.setVisibility(View.VISIBLE);
        }else{
            checkBox.setVisibility(View.GONE);
        }
        checkBox.setChecked(adapter.selectData.contains(talk));
    }

    /**
     * The listeners capture the talk and position passed to this call, so this must run again
     * whenever the row is bound to another item, or taps would act on the old one.
     */
    @Override
    public void onTalkAction(final VisitorTalk talk, final int position, final CSTVisitorAdapter adapter) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.checked) {
                    if (adapter.isSelectOverLimit(talk)) {
                        // The toast text carries the fixed number 50, while the actual limit test
                        // is done by isSelectOverLimit.
                        WBToast.make(adapter.mActivity, String.format("最多可选择%d条", 50), Style.FAIL).show();
                    }else{
                        adapter.onItemSelect(talk);
                        // Rebinding the row reruns bindTalk, which reads the new tick state back
                        // from selectData.
                        adapter.notifyItemChanged(position);
                    }
                } else {
                    if (null != adapter.mItemClickListener) {
                        adapter.mItemClickListener.onItemClick(v,position);
                    }
                }
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles its own tick before this listener runs. So on the over-limit
                // path, notifyItemChanged still rebinds the row, and the tick is restored from
                // selectData. The cast to Activity requires the row's context to be an Activity.
                if (adapter.isSelectOverLimit(talk)) {
                    WBToast.make((Activity) v.getContext(), String.format("最多可选择%d条", 50), Style.FAIL).show();
                    adapter.notifyItemChanged(position);
                }else{
                    adapter.onItemSelect(talk);
                    adapter.notifyItemChanged(position);
                }
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true on both paths consumes the long press, so no click follows it. In
                // selection mode the long press does nothing else.
                if (adapter.checked) {
                    return true;
                }
                if (null != adapter.mItemLongClickListener) {
                    adapter.mItemLongClickListener.onItemLongClick(v,position);
                }
                return true;
            }
        });
    }
}
