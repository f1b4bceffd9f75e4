/*
 * Base class for visitor-list view holders: each subclass binds a VisitorTalk at a position and
 * handles its action, and both methods are given the CSTVisitorAdapter.
 */
package car.wuba.saas.wechat.view.Viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.view.adapter.CSTVisitorAdapter;

public abstract class ViewHolderAbs extends RecyclerView.ViewHolder {
    public abstract void onTalkAction(VisitorTalk talk, int position, CSTVisitorAdapter adapter);
    public abstract void bindTalk(VisitorTalk talk, int position, CSTVisitorAdapter adapter);

    public ViewHolderAbs(View itemView) {
        super(itemView);
    }


}
