/*
 * Loads a paged list of coupons for one state into the view's adapter. refreshListData resets
 * pageNum to 1 and reloads. loadMoreListData asks for the next page, using the state remembered
 * from the last request. Each successful non-empty page is appended to the shared showData list
 * and advances pageNum. A response that arrives while pageNum is still 1 clears the list first.
 * After each successful response, the view is told to show either its default state or the list.
 */
package air.com.wuba.cardealertong.car.android.presenter.user;

import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.interfaces.CouponFragmentView;
import air.com.wuba.cardealertong.car.model.vo.CarCouponVo;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.toast.ToastUtils;

import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 已有优惠券
 */
public class CouponFragmentPresenter extends BasePresenter<CouponFragmentView> {


    /**
     * The page to request next. It starts at 1 and grows only in setData, so an empty or failed
     * page leaves it unchanged.
     */
    public int pageNum = 1;

    private int pageSize = 20;

    /**
     * getParams overwrites this on every request, so loadMoreListData repeats whatever state was
     * requested last.
     */
    public int state;

    public String couPonType = "-1"; //优惠券类型 传一个-1 (保留)


    /**
     * Holds the items of every page loaded so far. The same list object is handed to the adapter
     * on each update.
     */
    private ArrayList showData = new ArrayList();

    public void refreshListData() {
        resetPageNum();

        getCouponCanUseList(state);
    }

    public void loadMoreListData() {
        getCouponCanUseList(state);
    }

    /**
     * Returns "" when nothing is loaded; otherwise the adapter's current selection decides.
     */
    public String getReDeemCode() {
        return showData.size() != 0 ? getView().getAdapter().getReDeemCode() : "";
    }

    public String getCouponPrice() {
        // Returns the marker "noData" when nothing is loaded, instead of asking the adapter.
        return showData.size() != 0 ? getView().getAdapter().getCouponPrice() : "noData";
    }

    public void resetPageNum() {
        pageNum = 1;
    }

    /**
     * Clears only on the first page. Example: refresh sets pageNum to 1, so this clears; after
     * that page is added, pageNum is 2, and the next load-more response appends instead.
     */
    private void pullDownRefreshClear() {
        if (pageNum == 1) {
            showData.clear();
            getView().getAdapter().setData(showData);
            getView().getAdapter().notifyDataSetChanged();
        }
    }

    private void setData(CarCouponVo carCouponVo) {
        showData.addAll(carCouponVo.getRespData());
        getView().getAdapter().setData(showData);
        getView().getAdapter().notifyDataSetChanged();

        // Advanced only after items are added, so the following request asks for the next page
        // number.
        pageNum++;
    }


    public void getCouponCanUseList(int state) {
        CarHttpClient.getInstance().get(Config.CAR_COUPON_GETLIST, getParams(state), new CouponFregmentCallBack());
    }

    private Map<String, String> getParams(int state) {
        Map<String, String> params = new HashMap<>();

        // Stores the requested state as a side effect of building the parameters.
        this.state = state;

        params.put("couPonState", "" + this.state);
        params.put("couPonType", couPonType);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        return params;
    }

    private class CouponFregmentCallBack extends JsonCallback<CarCouponVo> {
        @Override
        public void onError(int method, Exception exception) {
            // The view may be gone when the callback runs, so only the refresh indicator touches
            // it; the toast still shows.
            if (getView() != null) {
                getView().getListView().onRefreshComplete();
            }
            ToastUtils.showToast("加载失败");
        }

        @Override
        public void onResponse(CarCouponVo carCouponVo) {
            if (getView() != null) {
                if (carCouponVo.getRespCode() == 0) {
                    // A refresh clears the old list even when the response is empty, so showDefault
                    // runs whenever the fresh first page has no items.
                    pullDownRefreshClear();
                    if (carCouponVo.getRespData().size() > 0) {
                        setData(carCouponVo);
                    }
                    getView().getListView().onRefreshComplete();
                    if (showData.size() <= 0) {
                        getView().showDefault();
                    } else {
                        getView().showInfo();
                    }
                } else {
                    // On a non-zero code the list is left as it was, and only the refresh
                    // indicator is stopped.
                    getView().getListView().onRefreshComplete();
                    ToastUtils.showToast(carCouponVo.getErrMsg());
                }
            }
        }
    }
}
