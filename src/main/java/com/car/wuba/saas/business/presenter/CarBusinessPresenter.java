package com.car.wuba.saas.business.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.car.wuba.saas.business.common.ConfigUrl;
import com.car.wuba.saas.business.interfaces.ICarBusinessView;
import com.car.wuba.saas.business.model.BusinessAdapterItemBean;
import com.car.wuba.saas.business.model.BusinessCardListBean;
import com.car.wuba.saas.business.model.BusinessCardNewBean;
import com.car.wuba.saas.business.model.EnumBusinessCard;
import com.car.wuba.saas.business.utils.StatusBarUtil;
import com.car.wuba.saas.business.view.adapter.BusinessAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the business page's cards (ershouche/functions/businessV2) into the list the page built,
 * again on a pull or when a page it opened returns, and fades the toolbar in once the list scrolls.
 */
public class CarBusinessPresenter extends BasePresenter<ICarBusinessView> {
    public BusinessAdapter businessAdapter;
    public GridLayoutManager gridLayoutManager;

    public void init() {
        refreshDatas();
    }

    public void refreshDatas() {
        RxHttpClient.getInstance().rxGet(ConfigUrl.BUSINESS_SHANGJI_URL, new HashMap<String, String>(), BusinessCardListBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<BusinessCardListBean>() {
                    @Override
                    protected void onSuccess(BusinessCardListBean data) {
                        if (data.getRespCode() != 0) {
                            onFail(data.getRespCode(), data.getErrMsg());
                            return;
                        }
                        if (businessAdapter != null) {
                            businessAdapter.setData(toItems(data.getRespData()));
                        }
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        ICarBusinessView view = getView();
                        if (view != null && view.getContext() instanceof Activity) {
                            WBToast.make((Activity) view.getContext(), msg, Style.FAIL).show();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ICarBusinessView view = getView();
                        if (view != null && view.getRefreshLayout() != null) {
                            view.getRefreshLayout().finishRefresh();
                        }
                    }
                });
    }

    /**
     * The cards in the server's order, each under its kind's view type (titles and blank rows are
     * cards too); cards of a kind the page does not know are left out.
     */
    List<BusinessAdapterItemBean> toItems(List<BusinessCardNewBean> cards) {
        List<BusinessAdapterItemBean> items = new ArrayList<>();
        if (cards == null) {
            return items;
        }
        for (BusinessCardNewBean card : cards) {
            int viewType = EnumBusinessCard.getValueByCode(card.getResourceCode());
            if (viewType != -1) {
                items.add(new BusinessAdapterItemBean(viewType, card));
            }
        }
        return items;
    }

    /** At the list's top the toolbar is clear over the top image; once scrolled it turns white. */
    public void setToolbarScrollListener() {
        final ICarBusinessView view = getView();
        if (view == null) {
            return;
        }
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                boolean atTop = !recyclerView.canScrollVertically(-1);
                view.getToolbar().setBackgroundColor(atTop ? Color.TRANSPARENT : Color.WHITE);
                view.getToolBarDivide().setVisibility(atTop ? View.GONE : View.VISIBLE);
                if (view.getContext() instanceof Activity) {
                    StatusBarUtil.darkMode((Activity) view.getContext(), !atTop);
                }
            }
        });
    }

    /** A page the cards opened (request codes 100 to 107) has returned: its changes show. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode >= 100 && requestCode <= 107) {
            refreshDatas();
        }
    }
}
