/*
 * Shows a subscription tip text and a button label in a row above the visitor list; the row binds
 * no talk data.
 */
package car.wuba.saas.wechat.view.Viewholder;

import android.view.View;
import android.widget.TextView;

import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.model.VisitorSubscriptionTipsBean;
import car.wuba.saas.wechat.view.adapter.CSTVisitorAdapter;

import java.util.ArrayList;

public class SubscribeViewHolder extends ViewHolderAbs {
    /**
     * This row has no VisitorTalk to show, so both ViewHolderAbs hooks have empty bodies.
     */
    @Override
    public void onTalkAction(VisitorTalk talk, int position, CSTVisitorAdapter adapter) {

    }

    @Override
    public void bindTalk(VisitorTalk talk, int position, CSTVisitorAdapter adapter) {

    }

    protected SubscribeViewHolder() {
        super(null);
    }

    /** the visitor list's header row (CSTVisitorAdapter's TYPE_HEADER) */
    public SubscribeViewHolder(View itemView) {
        super(itemView);
    }

    /** the header shows the first subscription tip and its button's text; none hides the row's text */
    public void showSubscribeView(ArrayList<VisitorSubscriptionTipsBean> tips) {
        TextView content = itemView.findViewById(R.id.tv_subscribe_content);
        TextView button = itemView.findViewById(R.id.tv_subscribe_btn);
        // Only the first tip is used; a null or empty list counts as no tip.
        VisitorSubscriptionTipsBean tip = tips == null || tips.isEmpty() ? null : tips.get(0);
        content.setText(tip == null ? "" : tip.tipDesc);
        button.setText(tip == null ? "" : tip.btnText);
        // INVISIBLE rather than GONE keeps the button's space in the layout. An empty list gives
        // two empty texts and a hidden button; a tip with jumpType JUMP_NO shows its texts but
        // hides the button.
        button.setVisibility(tip == null || tip.jumpType == VisitorSubscriptionTipsBean.JUMP_NO ? View.INVISIBLE : View.VISIBLE);
    }
}
