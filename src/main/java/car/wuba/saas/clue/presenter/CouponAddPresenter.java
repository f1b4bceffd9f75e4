/*
 * Submits a coupon redemption code as a signed GET request and shows a toast with the outcome.
 */
package car.wuba.saas.clue.presenter;

import android.app.Activity;
import android.content.Context;

import car.wuba.saas.baseRes.BasePresenter;
import air.com.wuba.cardealertong.car.model.ResultVo;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.interfaces.CouponAddView;
import car.wuba.saas.tools.SecurityUtils;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.Map;

/**
 * 优惠券兑换提交码逻辑处理类
 *
 */
public class CouponAddPresenter extends BasePresenter<CouponAddView> {
    private Context mContext;
    /**
     * Writes into the caller's map: reDeemCode first, then the signature fields.
     */
    public void addCoupon(Map<String, String> params, String reDeemCode, final Context context) {
        mContext = context;
        String url = ConfigUrl.CAR_COUPON_ADD;
        params.put("reDeemCode", reDeemCode);

        // The 32-character MD5 of the map's JSON is sent as convertedContent, and the MD5 of that
        // hash followed by the secret key is sent as sign. Both are added only after hashing, so
        // neither is part of the hashed content.
        String contentMd5 = SecurityUtils.Md5(JSON.toJSONString(params), 32);
        String keyMd5 = contentMd5 + SecurityUtils.getSecretKey();
        String sign = SecurityUtils.Md5(keyMd5, 32);
        params.put("convertedContent",contentMd5);
        params.put("sign",sign);
        CarHttpClient.getInstance().get(url, params, new JsonCallback<ResultVo>() {
            @Override
            public void onError(int i, Exception e) {
                WBToast.make(getView().getActivity(), "网络异常:" + e.getMessage(), Style.FAIL).show();
            }

            @Override
            public void onResponse(ResultVo resultVo) {
                if (resultVo != null && resultVo.getRespCode() == 0) {
                    WBToast.make((Activity) mContext, "兑换成功", Style.SUCCESS).show();
                } else {
                    // This branch also runs when resultVo is null.
                    WBToast.make((Activity) mContext, resultVo != null ? resultVo.getErrMsg() : "兑换失败", Style.FAIL).show();
                }
            }
        });
    }
}
