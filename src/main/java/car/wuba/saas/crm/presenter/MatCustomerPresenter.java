package car.wuba.saas.crm.presenter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.crm.adapter.MatCustomerAdapter;
import car.wuba.saas.crm.config.ApiUrls;
import car.wuba.saas.crm.iview.MatCustomerView;
import car.wuba.saas.crm.model.ClientDatas;
import car.wuba.saas.crm.model.ClientListRequest;
import car.wuba.saas.crm.view.activity.CRMDetailActivity;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The customers interested in one car (its info id): loads them page by page into the list; a tap opens the customer.
 */
public class MatCustomerPresenter extends BasePresenter<MatCustomerView> {

    private final MatCustomerAdapter mAdapter;
    private int mPageNum = 1;

    public MatCustomerPresenter(MatCustomerView view) {
        onAttachView(view);
        mAdapter = new MatCustomerAdapter((Context) view);
    }

    public void initData() {
        mAdapter.setOnItemClickListener(new MatCustomerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ClientDatas.ClientBean clientBean) {
                CRMDetailActivity.Companion.jumpToThisActivity((Context) getView(), String.valueOf(clientBean.getCustomerCardId()));
            }

            @Override
            public void onDeleteClick(ClientDatas.ClientBean clientBean) {
            }
        });
        getView().setAdapter(mAdapter);
        getView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                load(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                load(mPageNum + 1);
            }
        });
        getView().setBusy(true);
        load(1);
    }

    public void reloadData() {
        getView().setBusy(true);
        load(1);
    }

    private void load(final int pageNum) {
        Map<String, String> params = new HashMap<>();
        params.put("infoId", getView().getInfoId() == null ? "" : getView().getInfoId());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(ClientListRequest.PAGE_SIZE));
        RxHttpClient.getInstance()
                .rxGet(ApiUrls.MATCHED_CUSTOMER_LIST, params, ClientDatas.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<ClientDatas>() {
                    @Override
                    public void onSuccess(ClientDatas result) {
                        if (!isAttached()) {
                            return;
                        }
                        getView().setBusy(false);
                        getView().cancelRefresh();
                        if (result.getRespCode() != 0 || result.getRespData() == null) {
                            getView().showErrorMsg(result.getErrMsg());
                            return;
                        }
                        mPageNum = pageNum;
                        if (pageNum == 1) {
                            mAdapter.setData(result.getRespData().getCurrentList());
                        } else {
                            mAdapter.appendData(result.getRespData().getCurrentList());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (isAttached()) {
                            getView().setBusy(false);
                            getView().cancelRefresh();
                            getView().showErrorMsg(msg);
                        }
                    }
                });
    }
}
