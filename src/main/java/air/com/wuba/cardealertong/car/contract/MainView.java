package air.com.wuba.cardealertong.car.contract;

import android.content.Context;

/**
 * 首页
 */
public interface MainView {

    void showLoading(String title);

    void hideLoading();

    void showEmptyView(String message);

    void hideEmptyView();

    void finishActivity();

    void onRetry();

    Context getContext();
}
