package car.wuba.saas.stock.contact;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import car.wuba.saas.stock.adapter.CarFragmentAdapter;
import car.wuba.saas.ui.widgets.toast.Style;

/**
 * One stock list page (the cars of one state): the page shows the rows and asks before a delete,
 * the presenter does the rows' operations and follows the page's lifecycle.
 */
public interface StockFragmentListContract {

    interface IStockListView {
        Context getViewContext();

        Fragment getFragment();

        @Nullable
        FragmentManager getViewFragmentManager();

        /** The state whose cars the page lists ("show", "noshow", "saleoff", "delete"). */
        @Nullable
        String getViwStateTag();

        void showLoadingView();

        void closeLoadingView();

        void showViewToast(String message, Style style);

        void showDeleteAlertWindow(String infoId, int cateId);
    }

    interface IPresenter extends LifecycleObserver {
        CarFragmentAdapter getAdapter();

        void recoverOperation(String infoId);

        void doDeleteOpt(String infoId, int cateId);

        void queryBusinessState(String infoId);

        void dispatchActResult(int requestCode, @Nullable Intent data);

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        void onCreate(LifecycleOwner owner);

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy(LifecycleOwner owner);

        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event);
    }
}
