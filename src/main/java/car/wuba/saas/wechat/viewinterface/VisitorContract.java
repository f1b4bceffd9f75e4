package car.wuba.saas.wechat.viewinterface;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.wechat.model.VisitorSubscriptionTipsBean;

import java.util.ArrayList;

/**
 * A visitor list page's contract (Visitor1Fragment with VisitorPresenter2).
 */
public interface VisitorContract {

    interface VisitorView {
        void setAdapter(RecyclerView.Adapter adapter);

        void setPromptText(String text);

        void setTipsEnabled(boolean enabled);

        void pullToRefresh();

        boolean isUserVisible();

        void setChatReplyVisible(boolean visible);

        void setRefreshEnabled(boolean enabled);

        void showSubscribeTips(ArrayList<VisitorSubscriptionTipsBean> subscribeTipsData);

        void disablePromptImage();

        void onRefreshFinished();
    }
}
