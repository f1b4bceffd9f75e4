package air.com.wuba.cardealertong.car.android.homev5.presenter;

import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.homev5.interfaces.HomeFeedView;
import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeFeedBean;
import air.com.wuba.cardealertong.car.android.homev5.view.adapter.feed.FeedMultiAdapter;
import air.com.wuba.cardealertong.car.android.utils.SelectTypeUtils;
import air.com.wuba.cardealertong.common.model.config.ConfigUrl;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.tools.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One feed tab of the later home page: the tab's items (its clickUrl is the feed's address on the
 * app server) drawn by FeedMultiAdapter; they load when the tab is first shown and again on a
 * refresh.
 */
public class HomeFeedPresenter extends BasePresenter<HomeFeedView> {

    private FeedMultiAdapter mAdapter;
    private boolean loaded;

    public void attachView() {
        HomeFeedView view = getView();
        RecyclerView recyclerView = view.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getViewContext(), RecyclerView.VERTICAL, false));
        mAdapter = new FeedMultiAdapter(view.getViewContext(), new ArrayList<HomeFeedBean.RecommendItem>());
        recyclerView.setAdapter(mAdapter);
        if (view.isVisibility()) {
            onVisible();
        }
    }

    /** The first time the tab shows, its feed loads. */
    public void onVisible() {
        if (!loaded && mAdapter != null) {
            loadFeed();
        }
    }

    public void onInvisible() {
    }

    /** The tab may stand for another feed now: its items load again from the top. */
    public void refreshData() {
        loaded = false;
        if (mAdapter != null) {
            loadFeed();
        }
    }

    private void loadFeed() {
        HomeFunctionItemBean tab = getView().getDatas();
        if (tab == null || TextUtils.isEmpty(tab.getClickUrl())) {
            return;
        }
        loaded = true;
        Map<String, String> params = new HashMap<>();
        params.put("cateId", String.valueOf(SelectTypeUtils.getSelectType(getView().getViewContext())));
        RxHttpClient.getInstance().rxGet(ConfigUrl.BASE_URL + tab.getClickUrl(), params, HomeFeedBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeedHttp(this));
    }

    private void setFeed(HomeFeedBean bean) {
        mAdapter.getDatas().clear();
        if (bean != null && bean.getRecommendList() != null) {
            mAdapter.setData(bean.getRecommendList());
        }
        mAdapter.notifyDataSetChanged();
    }

    /** Holds the presenter weakly, so a request still in flight does not keep a closed tab alive. */
    private static class FeedHttp extends RxHttpSubscribe<HomeFeedBean> {
        private final WeakReference<HomeFeedPresenter> presenterWeakReference;

        FeedHttp(HomeFeedPresenter presenter) {
            presenterWeakReference = new WeakReference<>(presenter);
        }

        @Override
        protected void onSuccess(HomeFeedBean bean) {
            HomeFeedPresenter presenter = presenterWeakReference.get();
            if (presenter != null && presenter.isAttached()) {
                presenter.setFeed(bean);
            }
        }

        /** A failed load can be tried again the next time the tab shows. */
        @Override
        protected void onFail(int errorCode, String errorMsg) {
            Logger.e("HomeFeedPresenter", errorMsg);
            HomeFeedPresenter presenter = presenterWeakReference.get();
            if (presenter != null) {
                presenter.loaded = false;
            }
        }
    }
}
