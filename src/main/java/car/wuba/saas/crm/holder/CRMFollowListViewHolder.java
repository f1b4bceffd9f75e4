package car.wuba.saas.crm.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.crm.R;
import car.wuba.saas.crm.model.FollowListBean;

/** One follow-up row: its time, its way and what was said. */
public class CRMFollowListViewHolder extends RecyclerView.ViewHolder {
    private final TextView time;
    private final TextView linkType;
    private final TextView content;

    public CRMFollowListViewHolder(View itemView) {
        super(itemView);
        time = itemView.findViewById(R.id.tv_follow_time);
        linkType = itemView.findViewById(R.id.tv_follow_type);
        content = itemView.findViewById(R.id.tv_follow_content);
    }

    public void updataDatas(FollowListBean.FollowItemBean item) {
        time.setText(item.getTime());
        linkType.setText(item.getLinkType());
        content.setText(item.getContent());
    }
}
