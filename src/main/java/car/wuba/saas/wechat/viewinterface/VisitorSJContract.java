package car.wuba.saas.wechat.viewinterface;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * A page of the visitor pages (VisitorSJFragment with VisitorSJPresenter).
 */
public interface VisitorSJContract {

    interface VisitorSJView {
        void setAdapter(RecyclerView.Adapter adapter);

        void onRefreshFinished();

        void setPromptText(String text);

        void setBatchMode(boolean isAllowed);

        void setEditMode(boolean isEditable);

        void setTabsEnabled(boolean isAllowed);

        RecyclerView getRecyclerView();

        int getType();

        ViewPager getViewPager();
    }
}
