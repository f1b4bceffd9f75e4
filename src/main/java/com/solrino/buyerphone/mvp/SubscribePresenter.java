package com.solrino.buyerphone.mvp;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.bean.carlist.AuctionListEntityBean;
import com.solrino.base.constant.ApiConstants;
import com.solrino.buyerphone.data.BaseDataSource;
import com.solrino.buyerphone.data.DeleteSubscribeSource;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.buyerphone.http.HttpResponseCallback;
import com.solrino.buyerphone.pojo.SubscribeCarBean;
import com.solrino.library.bean.BaseRespBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 车辆订阅页的 presenter：取回订阅及其车、删订阅、去订阅、改车的关注状态
 */
public class SubscribePresenter implements SubscribeContract.Presenter, HttpResponseCallback {
    private static final int REQUEST_SUBSCRIBE_LIST = 16007;

    private final Context context;
    private final SubscribeContract.View view;
    /** The list the page's adapter shows; changed in place, as the page only notifies its adapter. */
    private final ArrayList<SubscribeCarBean.SubscribeListBean> subscriptions = new ArrayList<>();

    public SubscribePresenter(Context context, SubscribeContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void addSubscribe() {
        ARouter.getInstance().build("/App/UiSubscribePreference").navigation();
    }

    @Override
    public void loadSubscribeList() {
        view.showDialog();
        HttpRequestHelper.request(ApiConstants.Url.URL_SUBSCRIBE_STATUS, REQUEST_SUBSCRIBE_LIST, new HashMap<String, String>(),
                false, SubscribeCarBean.class, this, -1);
    }

    @Override
    public void handleItemAction(Integer id) {
        view.showDialog();
        new DeleteSubscribeSource(context, BaseDataSource.JAVA, (deleted, msg) -> {
            view.dismissDialog();
            if (Boolean.TRUE.equals(deleted)) {
                loadSubscribeList();
            } else {
                view.showToast(msg);
            }
        }).deleteSubscribe(id);
    }

    @Override
    public void changeAttention(String carId, boolean attention) {
        for (SubscribeCarBean.SubscribeListBean subscription : subscriptions) {
            if (subscription.auctionListEntity == null) {
                continue;
            }
            for (AuctionListEntityBean car : subscription.auctionListEntity) {
                if (carId != null && carId.equals(car.getId())) {
                    car.setIsAttention(attention ? 1 : 0);
                }
            }
        }
        if (!subscriptions.isEmpty()) {
            view.showSubscribeList(subscriptions, null);
        }
    }

    @Override
    public void handleResponseData(BaseRespBean respBean, int requestCode) {
        view.dismissDialog();
        SubscribeCarBean data = (SubscribeCarBean) respBean.getData();
        if (respBean.getCode() != 0 || data == null) {
            view.showErrorView();
            return;
        }
        subscriptions.clear();
        if (data.subscribeList != null) {
            subscriptions.addAll(data.subscribeList);
        }
        if (subscriptions.isEmpty()) {
            view.showEmptyView();
        } else {
            view.showSubscribeList(subscriptions, data.buyerInfo);
        }
    }

    @Override
    public void handleResponseError(String error, int requestCode) {
        view.dismissDialog();
        view.showErrorView();
    }

    @Override
    public void handleTokenInvalidError(String error, int requestCode) {
        view.dismissDialog();
        view.showToast(error);
    }
}
