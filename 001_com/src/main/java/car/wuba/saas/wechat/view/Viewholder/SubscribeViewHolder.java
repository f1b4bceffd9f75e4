package car.wuba.saas.wechat.view.Viewholder;

import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.view.adapter.CSTVisitorAdapter;

/**
 * Both callbacks do nothing. The protected constructor limits creation to this package and
 * subclasses.
 */
public class SubscribeViewHolder extends ViewHolderAbs {
    @Override
    public void onTalkAction(VisitorTalk talk, int position, CSTVisitorAdapter adapter) {

    }

    @Override
    public void bindTalk(VisitorTalk talk, int position, CSTVisitorAdapter adapter) {

    }

    protected SubscribeViewHolder() {
        super(null);
    }
}
