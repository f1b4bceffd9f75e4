/*
 * Loads a paged, pull-to-refresh promotion list for one category id, and the account balance.
 * initViews must run first. When the category id is not 29 and the user is not VIP for that
 * category, it shows a no-data view and leaves refresh disabled and the adapter unbuilt.
 * refreshDatas returns early under the same test. Pages of twenty use pageNum, reset to 1 on
 * refresh and incremented after each successful response, and the balance arrives separately
 * through loadMoney.
 */
package car.wuba.saas.olpost.presenter;

import android.content.Context;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.adapter.CSTManagerPromtionAdapter;
import car.wuba.saas.olpost.bean.AccountBean;
import car.wuba.saas.olpost.bean.CarCluesDatas;
import car.wuba.saas.olpost.common.ConfigUrl;
import car.wuba.saas.olpost.interfaces.CarManagerPromptionView;
import car.wuba.saas.olpost.view.NullViewFactory;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSTMgrPromtionPresenter extends BasePresenter<CarManagerPromptionView> {
    private static final int PAGESIZE = 20;
    private int pageNum = 1;
    private CSTManagerPromtionAdapter mAdapter;
    private Context mCtx;
    private View noDateView;
    public CSTMgrPromtionPresenter(Context context) {
        this.mCtx = context;
    }

    /**
     * Refresh is disabled before the eligibility test, so an ineligible user sees a list that
     * cannot be pulled. Only eligible users get the listener, the adapter and mode BOTH.
     */
    public void initViews() {
        int cateId = getView().getCateId();
        getView().getRefreshView().setMode(PullToRefreshBase.Mode.DISABLED);
        if(cateId != 29 && getIsVip() == 0) {
            getView().showNoDateView(getNullView());
            return;
        }
        getView().getRefreshView().setOnRefreshListener(new RefreshListener());
        mAdapter = new CSTManagerPromtionAdapter(mCtx,getView().getCateId());
        getView().getRefreshView().setMode(PullToRefreshBase.Mode.BOTH);
        getView().getRefreshView().setAdapter(mAdapter);
    }

    public void refreshDatas(boolean isShowLoading) {
        // Same test as initViews, so a refresh never reaches loadDatas while the adapter is
        // unbuilt. loadMoreDatas is reached from the refresh listener, which is installed only for
        // eligible users.
        if(getView().getCateId() != 29 && getIsVip() == 0) {
            return;
        }
        pageNum = 1;
        loadDatas(isShowLoading);
    }

    public void loadMoreDatas() {
        loadDatas(false);
    }

    private void loadDatas(boolean isShowLoading) {
        String url = ConfigUrl.HOUSE_SPREAD_ALL;
        getView().showLoading(isShowLoading,"");
        CarHttpClient.getInstance().get(url,getParamers(),new RefreshDataLoadListener());
    }

    public void loadMoney(){
        String url = ConfigUrl.GET_BALANCE_URL;
        CarHttpClient.getInstance().get(url,getAccountParams(),new AccountDataListener());
    }

    /**
     * Requests balance types 1 and 2 in one call.
     */
    private Map<String, String> getAccountParams(){
        Map<String,String> param=new HashMap<>();
        param.put("type","1,2");
        return param;
    }

    /**
     * isVip carries the per-category flag from getIsVip rather than the general VIP value.
     */
    private Map<String, String> getParamers() {
        Map<String,String> paramers=new HashMap<>();
        paramers.put("pagesize", String.valueOf(PAGESIZE));
        paramers.put("pagenum", String.valueOf(pageNum));
        paramers.put("cid", String.valueOf(getView().getCateId()));
        paramers.put("isVip", String.valueOf(getIsVip()));
        return paramers;
    }
    /**
     * Picks the VIP flag that matches the category from User. Any other category id yields 0, so
     * for ids other than 29 it fails the eligibility test.
     */
    private int getIsVip(){
        int cateId = getView().getCateId();
        User instance = User.getInstance();
        int value = 0;
        switch (cateId) {
            case 4292:
                value = instance.getIsHcVip();
                break;
            case 4293:
                value = instance.getIsKcVip();
                break;
            case 4291:
                value = instance.getIsGccVip();
                break;
            case 29:
                value = instance.isVip();
                break;
            default:
                value = 0;
                break;
        }
        return value;
    }

    /**
     * The text is chosen once, when the view is first built: the ineligible text for a non-29,
     * non-VIP user, otherwise the default empty-list text. The cached view keeps that text
     * afterwards.
     */
    private View getNullView() {
        if (noDateView == null) {
            int resourceID = R.string.post_manager_refresh_text_02;
            if(getView().getCateId() != 29 && getIsVip() == 0) {
                resourceID = R.string.post_manager_refresh_text_06;
            }
            noDateView = NullViewFactory.getNullView(mCtx,resourceID);
        }
        return noDateView;
    }


    private class RefreshListener implements PullToRefreshBase.OnRefreshListener{
        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            if (refreshView.isHeaderShown()) {
                refreshDatas(false);
            } else{
                loadMoreDatas();
            }
        }
    }

    /**
     * Page 1 clears the adapter before appending; the no-data view shows only when the adapter is
     * still empty afterwards. On a non-zero code pageNum is unchanged, so a retry requests the
     * same page.
     */
    private class RefreshDataLoadListener extends JsonCallback<CarCluesDatas> {

        @Override
        public void onResponse(CarCluesDatas resp) {
            getView().getRefreshView().onRefreshComplete();
            int code = resp.getRespCode();
            if (code == 0) {

                List<CarCluesDatas.RespDataBean> datas = resp.getRespData();
                if (pageNum == 1) {
                    mAdapter.clearDatas();
                }
                mAdapter.addDatas(datas);
                pageNum++;
                getView().showDataView();
                if (mAdapter.getCount() == 0) {
                    getView().showNoDateView(getNullView());
                }
            } else {
                getView().showFailView(resp.getErrMsg());
            }
        }

        @Override
        public void onError(int errCode, Exception e) {
            getView().getRefreshView().onRefreshComplete();
            getView().showFailView("数据获取失败，请重新获取数据");
        }

    }

    /**
     * Shows respData as the balance on code 0, and "0" on any other code or on a network error.
     */
    private class AccountDataListener extends JsonCallback<AccountBean> {

        @Override
        public void onResponse(AccountBean resp) {
            int code = resp.getRespCode();
            if (code == 0) {
                getView().updateMoney(resp.getRespData());
            } else {
                getView().updateMoney(String.valueOf(0));
            }
        }

        @Override
        public void onError(int errCode, Exception e) {
            getView().updateMoney(String.valueOf(0));
        }

    }
}
