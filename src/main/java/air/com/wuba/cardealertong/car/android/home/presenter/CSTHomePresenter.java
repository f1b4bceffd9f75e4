package air.com.wuba.cardealertong.car.android.home.presenter;

import air.com.wuba.cardealertong.car.android.home.callback.HomeFuncHttp;
import air.com.wuba.cardealertong.car.android.home.interfaces.HomePageView;
import air.com.wuba.cardealertong.car.android.home.interfaces.HomeScrollListener;
import air.com.wuba.cardealertong.car.android.home.interfaces.MultiPurposeListener;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeURLBean;
import air.com.wuba.cardealertong.car.android.home.view.adapter.CSTHomeAdapter;
import air.com.wuba.cardealertong.car.android.utils.SelectTypeUtils;
import air.com.wuba.cardealertong.common.model.config.ConfigUrl;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.loading.VaryViewHelperController;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页: loads the home page's function groups into the list of HomeFragment, each group drawn by
 * its group type; a group with a thirdUrl fetches its functions afterwards (HomeFuncHttp). The
 * title bar fades in with the list's scroll (HomeScrollListener) and clears while pulling
 * (MultiPurposeListener); a pull reloads the groups.
 */
public class CSTHomePresenter extends BasePresenter<HomePageView> {

    /** the list's scroll from its top, summed by HomeScrollListener */
    public int totalDy;
    public int totalShouldDy;

    public VaryViewHelperController mVaryViewHelperController;

    private CSTHomeAdapter mAdapter;

    public void attachView() {
        HomePageView view = getView();
        mVaryViewHelperController = new VaryViewHelperController(view.getRecyclerView());
        RecyclerView recyclerView = view.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getViewContext(), RecyclerView.VERTICAL, false));
        mAdapter = new CSTHomeAdapter(view.getViewContext(), new ArrayList<HomeItemBean>(), null);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new HomeScrollListener(this));
        view.getRefreshLayout().setOnMultiPurposeListener(new MultiPurposeListener(this));
        view.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        view.setTitleAlpha(0f);
        getFunction();
    }

    /** a pull, or a refresh asked from outside: the groups load again from the top */
    public void refreshData() {
        totalDy = 0;
        totalShouldDy = 0;
        getFunction();
    }

    public void startAutoScroll() {
        if (mAdapter != null) {
            mAdapter.startAutoScroll();
        }
    }

    public void stopAutoScroll() {
        if (mAdapter != null) {
            mAdapter.stopAutoScroll();
        }
    }

    public void getFunction() {
        RxHttpClient.getInstance().rxGet(ConfigUrl.CAR_HOMEPAGE_FUNCTION, initParams(), HomeItemBean[].class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FuncListHttp(this));
    }

    /** Holds the presenter weakly, so a request still in flight does not keep a closed page alive. */
    private static class FuncListHttp extends RxHttpSubscribe<HomeItemBean[]> {
        private final WeakReference<CSTHomePresenter> presenterWeakReference;

        FuncListHttp(CSTHomePresenter presenter) {
            presenterWeakReference = new WeakReference<>(presenter);
        }

        @Override
        protected void onSuccess(HomeItemBean[] homeItemBeans) {
            CSTHomePresenter presenter = presenterWeakReference.get();
            if (presenter == null || presenter.getView() == null) {
                return;
            }
            presenter.getView().resetPullState();
            presenter.mVaryViewHelperController.restore();
            presenter.setFunctionData(homeItemBeans);
            if (homeItemBeans != null) {
                for (HomeItemBean homeItemBean : homeItemBeans) {
                    if (homeItemBean.getThirdUrl() != null) {
                        presenter.requestHttpData(homeItemBean);
                    }
                }
            }
        }

        @Override
        protected void onFail(int errorCode, String errorMsg) {
            final CSTHomePresenter presenter = presenterWeakReference.get();
            if (presenter == null || presenter.getView() == null) {
                return;
            }
            presenter.getView().resetPullState();
            // Tapping the error view asks for the groups again.
            presenter.mVaryViewHelperController.showError("您的网络好像不行了哟，过会儿再试试~", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.getFunction();
                }
            });
        }
    }

    private void setFunctionData(HomeItemBean[] homeItemBeans) {
        List<HomeItemBean> list = new ArrayList<>();
        if (homeItemBeans != null) {
            list.addAll(Arrays.asList(homeItemBeans));
        }
        mAdapter.setData(list);
    }

    /** A group's thirdUrl names where its functions come from: "GET" asks by GET, any other type by POST. */
    private void requestHttpData(HomeItemBean homeItemBean) {
        HomeURLBean header = homeItemBean.getThirdUrl();
        if (header == null || TextUtils.isEmpty(header.getType())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cateId", String.valueOf(SelectTypeUtils.getSelectType(getView().getViewContext())));
        String url = ConfigUrl.BASE_URL + header.getUrl();
        if ("GET".equals(header.getType())) {
            RxHttpClient.getInstance().rxGet(url, params, HomeFunctionItemBean[].class).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HomeFuncHttp(this, homeItemBean));
        } else {
            RxHttpClient.getInstance().rxPost(url, params, HomeFunctionItemBean[].class).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HomeFuncHttp(this, homeItemBean));
        }
    }

    /** Every row of the item's group code gets the loaded functions; rows with an empty code never match. */
    public void setHomeItemBean(HomeItemBean homeItemBean, HomeFunctionItemBean[] homeFunctionItemBeans) {
        if (getView() == null || mAdapter == null || homeFunctionItemBeans == null) {
            return;
        }
        List<HomeItemBean> datas = mAdapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            String groupCode = datas.get(i).getGroupCode();
            if (!TextUtils.isEmpty(groupCode) && groupCode.equals(homeItemBean.getGroupCode())) {
                datas.get(i).setFunctionResources(Arrays.asList(homeFunctionItemBeans));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private Map<String, String> initParams() {
        Map<String, String> localParams = new HashMap<String, String>();
        String oldLocalId = "0";
        if (User.getInstance().isVip() > 0) {
            oldLocalId = String.valueOf(User.getInstance().getCityDefaultID());
        }
        String currLocalId = SharedPreferencesUtil.getInstance(getView().getViewContext()).getString("locate_city_id");
        if (StringUtils.isBlank(currLocalId) || StringUtils.isEmpty(currLocalId)) {
            currLocalId = "0";
        }
        localParams.put("clientCode", "page_home");
        localParams.put("oldLocalId", oldLocalId);
        localParams.put("cateId", String.valueOf(SelectTypeUtils.getSelectType(getView().getViewContext())));
        localParams.put("currLocalId", currLocalId);
        return localParams;
    }
}
