package car.wuba.saas.crm.presenter;

import java.util.HashMap;
import java.util.Map;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.crm.config.ApiUrls;
import car.wuba.saas.crm.interfaces.CRMFollowListView;
import car.wuba.saas.crm.model.ClientListRequest;
import car.wuba.saas.crm.model.FollowListBean;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** A customer's follow-ups, page by page: refresh loads the first page, load more the next one. */
public class FollowListPresenter extends BasePresenter<CRMFollowListView> {

    private final String mCustomerCardId;
    private int mPageNum = 1;

    public FollowListPresenter(CRMFollowListView view, String customerCardId) {
        onAttachView(view);
        mCustomerCardId = customerCardId;
    }

    public void refresh() {
        load(1);
    }

    public void loadMore() {
        load(mPageNum + 1);
    }

    private void load(final int pageNum) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", mCustomerCardId == null ? "" : mCustomerCardId);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(ClientListRequest.PAGE_SIZE));
        RxHttpClient.getInstance()
                .rxGet(ApiUrls.CUSTOMER_FOLLOW_LIST, params, FollowListBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<FollowListBean>() {
                    @Override
                    public void onSuccess(FollowListBean result) {
                        if (!isAttached()) {
                            return;
                        }
                        getView().cancelRefresh();
                        if (result.getRespCode() != 0 || result.getRespData() == null) {
                            getView().showErrorMsg(result.getErrMsg());
                            return;
                        }
                        mPageNum = pageNum;
                        if (pageNum == 1) {
                            getView().updateList(result.getRespData());
                        } else {
                            getView().appendList(result.getRespData());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (isAttached()) {
                            getView().cancelRefresh();
                            getView().showErrorMsg(msg);
                        }
                    }
                });
    }
}
