/*
 * Shows one visitor conversation as a list row and reacts to taps on it. The row shows an avatar,
 * an unread badge, a user name, a time, the info title, a type tag and a contact count. The
 * constructor looks up the views, bindTalk fills them from a VisitorTalk, and onTalkAction
 * attaches the listeners. Both of those methods take the CSTVisitorAdapter that holds the
 * selection mode flag, the selected talks and the outer click listeners. In selection mode a row
 * tap toggles the talk in the adapter and rebinds the row, and outside it the tap is passed to the
 * adapter's item listener.
 */
package car.wuba.saas.wechat.view.Viewholder;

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

public class VisitorViewHolder extends ViewHolderAbs {

    public CheckBox checkBox;
    public ImageView avatarView;

    public TextView nicknameView;
    public TextView timeView;
    public TextView latestMsgView;
    public TextView tagView;//有选tag
    public TextView stateView;

    private BadgeView badgeView;

    public VisitorViewHolder(View itemView) {
        super(itemView);

        checkBox = itemView.findViewById(R.id.checkbox);
        avatarView = itemView.findViewById(R.id.userIcon);
        // The badge is built in code and attached to the avatar through setTargetView, with its
        // layout params set to 30 by 30 pixels.
        badgeView = new BadgeView(itemView.getContext());
        ViewGroup.LayoutParams badgelp = badgeView.getLayoutParams();
        badgelp.width = 30;
        badgelp.height = 30;
        badgeView.setLayoutParams(badgelp);
        badgeView.setTargetView(avatarView);
        badgeView.setTextColor(Color.parseColor("#FE3824"));
        nicknameView = itemView.findViewById(R.id.tv_nickname);
        timeView = itemView.findViewById(R.id.tv_time);
        latestMsgView = itemView.findViewById(R.id.tv_latest_msg);
        tagView = itemView.findViewById(R.id.tv_icon_youxuan);
        stateView = itemView.findViewById(R.id.visitorState);
    }

    /**
     * Fills every view on each bind, so a recycled row keeps nothing from the talk it showed
     * before.
     */
    @Override
    public void bindTalk(final VisitorTalk talk, final int position, final CSTVisitorAdapter adapter) {
        nicknameView.setText(talk.getUserName());
        timeView.setText(adapter.timeParser(talk.getTime()));
        latestMsgView.setText(String.format(latestMsgView.getContext().getString(R.string.im_visitor_list_item_title), talk.getInfoTitle()));
        String avatarUrl = talk.getCHeader();
        GlideLoader.getInstance().displayImage(avatarView, avatarUrl, adapter.getCVTIconDisplayer());
        // A missing communication count counts as 0.
        int communicationTime = talk.getCommunicationCount() == null ? 0 : talk.getCommunicationCount();
        // The type is turned into text and matched against "1" and "2". The tag and the state text
        // share that one visibility.
        int typeVisibility = getVisibilityForType(String.valueOf(talk.getVisitorType()));
        tagView.setVisibility(typeVisibility);
        stateView.setVisibility(typeVisibility);
        // A count above zero fills the count template, so a count of 3 formats the string with 3.
        // A count of 0, or a missing one, shows the fixed call string instead.
        stateView.setText(communicationTime > 0 ? String.format(latestMsgView.getContext().getString(R.string.im_visitor_list_item_count), communicationTime) : latestMsgView.getContext().getString(R.string.im_visitor_list_item_call));
        // Only an unread visitor shows a badge, with count 1; a read one hides it.
        badgeView.setBadgeCount(Boolean.TRUE.equals(talk.getReadStatus()) ? 0 : 1);
        // The checkbox shows only in selection mode. Its tick always comes from
        // adapter.selectData, not from any earlier state of the view.
        if (adapter.checked) {
            checkBox.setVisibility(View.VISIBLE);
        }else{
            checkBox.setVisibility(View.GONE);
        }
        checkBox.setChecked(adapter.selectData.contains(talk));
    }

    /**
     * 获取类型状态
     *
     * @param type
     * @return type 类型是1 或者2 的时候，显示以上tag，其它的时候，隐藏
     */
    private int getVisibilityForType(String type) {
        // The two known types, for example "1", give VISIBLE. Anything else, such as "3", gives
        // INVISIBLE rather than GONE, so the hidden views still take up their space and the row
        // layout doesn't shift.
        switch (type) {
            case "1":
            case "2":
                return View.VISIBLE;
            default:
                return View.INVISIBLE;
        }
    }

    /**
     * Sets the row's click and long-press listeners. They capture this call's talk and position,
     * so they must be set again each time the row is rebound.
     */
    @Override
    public void onTalkAction(final VisitorTalk talk, final int position, final CSTVisitorAdapter adapter) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.checked) {
                    if (adapter.isSelectOverLimit(talk)) {
                        // The toast shows the fixed number 50; whether the limit is reached is
                        // decided by isSelectOverLimit.
                        WBToast.make(adapter.mActivity, String.format("最多可选择%d条", 50), Style.FAIL).show();
                    }else{
                        adapter.onItemSelect(talk);
                        // Rebinding the row makes bindTalk redraw the tick from the updated
                        // selection.
                        adapter.notifyItemChanged(position);
                    }
                } else {
                    if (null != adapter.mItemClickListener) {
                        adapter.mItemClickListener.onItemClick(v,position);
                    }
                }
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is consumed on every path, so no click fires after it. In
                // selection mode it does nothing more.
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
