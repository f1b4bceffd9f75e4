package car.wuba.saas.crm.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.crm.config.ApiUrls;
import car.wuba.saas.crm.contract.ClientListView;
import car.wuba.saas.crm.model.CRMFilterBean;
import car.wuba.saas.crm.model.ClientDatas;
import car.wuba.saas.crm.model.ClientListRequest;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The customer list's logic: holds the request the list shows (filters, sort, page), loads its first page on refresh
 * and the next one on load more, and deletes a customer on the server before the row goes.
 */
public class ClientListPresenter extends BasePresenter<ClientListView> {

    private final ClientListRequest mRequest = new ClientListRequest();
    private int mTotalCount;

    public ClientListPresenter(Context context) {
    }

    public ClientListRequest getRequest() {
        return mRequest;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void applyFilter(CRMFilterBean filter) {
        applySource(filter.getSource());
        applyArrival(filter.getArrival());
    }

    public void applySource(String source) {
        mRequest.setSource(source == null ? "" : source);
    }

    public void applyArrival(String arrival) {
        mRequest.setArrival(arrival == null ? "" : arrival);
    }

    public void refresh() {
        mRequest.setPageNum(1);
        load(true);
    }

    public void loadMore() {
        mRequest.setPageNum(mRequest.getPageNum() + 1);
        load(false);
    }

    private void load(final boolean first) {
        RxHttpClient.getInstance()
                .rxGet(ApiUrls.CUSTOMER_LIST, mRequest.toParams(), ClientDatas.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<ClientDatas>() {
                    @Override
                    public void onSuccess(ClientDatas result) {
                        if (!isAttached()) {
                            return;
                        }
                        getView().cancelRefresh();
                        if (result.getRespCode() != 0 || result.getRespData() == null) {
                            failed(first, result.getErrMsg());
                            return;
                        }
                        mTotalCount = result.getRespData().getTotalCount();
                        List<ClientDatas.ClientBean> list = result.getRespData().getCurrentList();
                        if (first) {
                            getView().updateList(list);
                            getView().toastClientTotalCount();
                        } else {
                            getView().appendList(list);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (isAttached()) {
                            getView().cancelRefresh();
                            failed(first, msg);
                        }
                    }
                });
    }

    private void failed(boolean first, String msg) {
        // a page that did not come is asked again by the next load more
        if (!first) {
            mRequest.setPageNum(mRequest.getPageNum() - 1);
        }
        getView().showErrorMsg(msg);
    }

    public void deleteClient(final ClientDatas.ClientBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("customerCardId", String.valueOf(bean.getCustomerCardId()));
        getView().setOnBusy(true);
        RxHttpClient.getInstance()
                .rxPost(ApiUrls.CUSTOMER_DELETE, params, BaseResult.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (!isAttached()) {
                            return;
                        }
                        getView().setOnBusy(false);
                        if (result.getRespCode() != 0) {
                            getView().showErrorMsg(result.getErrMsg());
                            return;
                        }
                        mTotalCount--;
                        getView().deleteClient(bean);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (isAttached()) {
                            getView().setOnBusy(false);
                            getView().showErrorMsg(msg);
                        }
                    }
                });
    }
}
