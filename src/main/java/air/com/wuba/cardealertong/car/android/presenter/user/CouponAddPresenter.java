/*
 * Sends a coupon redeem code to the coupon-add endpoint and reports the result with toasts.
 * addCoupon keeps the caller's context in a field, and the response callback later uses that
 * context to show a success or server-error toast. Network errors go through ToastUtils instead
 * and do not use the stored context.
 */
package air.com.wuba.cardealertong.car.android.presenter.user;

import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.interfaces.CouponAddView;
import air.com.wuba.cardealertong.car.model.vo.CouponAddVo;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.toast.ToastUtils;

import android.content.Context;
import android.util.Log;

import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.customtoast.IMCustomToast;

import java.util.Map;

/**
 * 兑换优惠券
 *
 */
public class CouponAddPresenter extends BasePresenter<CouponAddView> {

    private Context mContext;

    /**
     * The caller's params map is changed in place: the redeem code is added to it under
     * "reDeemCode" before the request is sent.
     */
    public void addCoupon(Map<String, String> params, String mark, Context Context) {
        mContext = Context;
        String url = Config.CAR_COUPON_ADD;

        params.put("reDeemCode", mark);
        CarHttpClient.getInstance().get(url, params, new JsonCallback<CouponAddVo>() {
            @Override
            public void onError(int method, Exception exception) {
                ToastUtils.showToast("网络异常:" + exception.getMessage());
            }

            @Override
            public void onResponse(CouponAddVo carBuyerCluesVO) {
                // A respCode of 0 counts as success. Any other code shows the server's errMsg. A
                // null response falls through both branches and shows nothing.
                if (carBuyerCluesVO != null && carBuyerCluesVO.getRespCode() == 0) {
                    IMCustomToast.makeText(mContext, "兑换成功", 2000, 1).show();
                    Log.d("hx", "carBuyerCluesVO:" + carBuyerCluesVO.toString());
                } else if (carBuyerCluesVO != null) {
                    IMCustomToast.makeText(mContext, carBuyerCluesVO.getErrMsg(), 2000, 2).show();
                }
            }
        });
    }

}
