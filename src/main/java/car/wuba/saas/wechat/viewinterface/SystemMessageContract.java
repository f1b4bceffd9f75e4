package car.wuba.saas.wechat.viewinterface;

import android.content.Context;

import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshRecyclerView;

/**
 * The system-message list (CSTSystemMessageActivity) and its presenter: the messages of one system
 * talk, named by the talk's other side.
 */
public interface SystemMessageContract {

    interface View {

        PullToRefreshRecyclerView getRefreshView();

        String getOtherId();

        int getOtherSource();

        Context getContext();
    }
}
