/*
 * Loads pages of coupons for the coupon fragment and tracks which coupon is selected. A reload
 * resets pageNum to 1, and each request is built from the fragment's CouponRequestVo plus pageNum
 * and pageSize. A success response clears showData on page 1, appends the new rows, restores the
 * selection by the request's coupon id and advances pageNum. The getters for the selected code,
 * price and id read the adapter, but return fixed markers when no coupons are loaded.
 */
package car.wuba.saas.clue.presenter;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.clue.bean.CarCouponVo;
import car.wuba.saas.clue.bean.CouponRequestVo;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.fragment.CouponFragment;
import car.wuba.saas.clue.interfaces.CouponFragmentView;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 可用优惠券逻辑处理类
 *
 */
public class CouponFragmentPresenter extends BasePresenter<CouponFragmentView> {
    /**
     * Page to request next. It is public and is read by getParams each time a request is built.
     */
    public int pageNum = 1;
    private int pageSize = 20;
    public String couPonType = "-1";
    private ArrayList   showData = new ArrayList();

    private CouponFragment fragment;
    public CouponFragmentPresenter(CouponFragment fragment){
        this.fragment = fragment;
    }
    public void refreshListData(){
        resetPageNum();
        getCouponCanUseList(fragment.getRequestVo());
    }


    public void loadMoreListData() {
        getCouponCanUseList(fragment.getRequestVo());
    }
    /**
     * 获取选中优惠券码
     * @return
     */
    public String getReDeemCode(){
        // With no coupons loaded, the adapter is not consulted and an empty code is returned.
        if (showData.size()==0){
            return "";
        }
        return getView().getAdapter().getReDeemCode();
    }
    /**
     * 获取选中优惠券金额
     * @return
     */
    public String getCouponPrice(){
        // Returns "noData" rather than an empty string when nothing is loaded; the coupon message
        // handler treats both as no coupon.
        if (showData.size()==0){
            return "noData";
        }
        return getView().getAdapter().getCouponPrice();
    }
    /**
     * 获取选中优惠券Id
     * @return
     */
    public String getCouponId(){
        if (showData.size()==0){
            return "";
        }
        return getView().getAdapter().getCouponId();
    }

    public void resetPageNum() {
        pageNum = 1;
    }


    /**
     * 获取可用优惠券
     * @param requestVo
     */
    public void getCouponCanUseList(CouponRequestVo requestVo) {
        CarHttpClient.getInstance().get(ConfigUrl.CAR_COUPON_GETLIST, getParams(requestVo), new CouponFregmentCallBack());
    }

    private class CouponFregmentCallBack extends JsonCallback<CarCouponVo> {
        @Override
        public void onError(int i, Exception e) {
            // As in onResponse, a failure that arrives after the view has been detached is
            // dropped.
            if (getView()==null){
                return;
            }
            getView().getListView().onRefreshComplete();
            WBToast.make(fragment.getActivity(),"加载失败", Style.FAIL).show();

        }

        @Override
        public void onResponse(CarCouponVo couponVo) {
            if (getView()==null){
                return;
            }
            if (couponVo.getRespCode() == 0) {
                // Clear before adding, so that a page-1 response replaces the list instead of
                // appending to it, even when the fresh first page is empty.
                pullDownRefreshClear();  //先处理数据
                // An empty page leaves pageNum unchanged, so the next load-more asks for the same
                // page again.
                if (couponVo.getRespData().size()>0){
                    setData(couponVo);
                }
                getView().getListView().onRefreshComplete();
                if (showData.size()<=0){
                    getView().showDefault();
                }else{
                    getView().showInfo();
                }
            } else {
                getView().getListView().onRefreshComplete();
                WBToast.make(fragment.getActivity(),couponVo.getErrMsg(), Style.FAIL).show();
            }
        }
    }


    /**
     * 下拉刷新清除数据
     */
    private void pullDownRefreshClear() {
        if (pageNum == 1) {
            showData.clear();
        }
    }

    /**
     * 设值
     * @param couponVo
     */
    private void setData(CarCouponVo couponVo) {
        showData.addAll(couponVo.getRespData());
        getView().getAdapter().setData(showData);
        // After each page the selection is looked up again by the coupon id in the request, so the
        // adapter re-selects that coupon when it is among the loaded rows.
        int selectPosition = getView().getAdapter().getSelectItemById(fragment.getRequestVo().getCouponId());
        getView().getAdapter().setSelectItem(selectPosition);
        getView().getAdapter().notifyDataSetChanged();
        pageNum++;
    }


    private Map<String, String> getParams(CouponRequestVo params) {
        Map<String, String> queryMap = new HashMap<>();
        // State and type come from the request object on every call, while the page fields come
        // from this presenter.
        queryMap.put("couPonState", params.getCouPonState() + "");
        queryMap.put("couPonType", params.getCouPonType() + "");
        queryMap.put("pageNum", pageNum + "");
        queryMap.put("pageSize", pageSize + "");
        return queryMap;
    }


}
