/*
 * Fetches the coupons open to the current user and claims one coupon through two HTTP POST
 * endpoints, reporting each outcome to the proxy's callback handler. Both methods send the user's
 * uid plus the info, category, locality, ad source and coupon type fields of a ReqCouponInfoVO.
 * Each parses a JSON reply whose respCode "0" means success and turns respData into
 * CouponListItemVO objects. Every failure, whether a non-zero code, a parse error or a network
 * failure, is reported with error code 800001 under the same action as a success.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.ResultCode;
import air.com.wuba.cardealertong.common.model.vo.CouponListItemVO;
import air.com.wuba.cardealertong.common.model.vo.ReqCouponInfoVO;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券代理类
 */
public class CouponListProxy extends BaseProxy{
    /**
     * 获取优惠券列表模块
     */
    public static final String LOAD_COUPON_DATA_ACTION = "load_coupon_data_action";
    /**
     * 领取优惠券模块
     */
    public static final String ADD_COUPON_ITEM_ACTION = "add_coupon_item_action";

    public CouponListProxy(Handler proxyCallbackHandler, Context context) {
        super(proxyCallbackHandler, context);
    }

    /**
     * 请求优惠券列表
     * @param vo
     */
    public void loadCouponData(ReqCouponInfoVO vo) {
        // A new client per request; the reply arrives later through the HttpResponse callbacks,
        // not as a return value.
        HttpClient httpClient = new HttpClient();
        User user = User.getInstance();
        String url = "http://web.service.example/business/coupon/getlist";
        RequestParams params = new RequestParams();
        params.put("userId", user.getUid());
        params.put("infoId", vo.postId);
        params.put("cateId", vo.cateId);
        params.put("localId", vo.localId);
        params.put("adSource",vo.adSource);
        params.put("couponType",vo.couponType);
        httpClient.post(url, params, new HttpResponse() {

            // One entity per request, created with the handler and filled by whichever callback
            // fires.
            ProxyEntity entity = new ProxyEntity();

            @Override
            public void onSuccess(int responseCode, Header[] header, byte[] data) {
                // Decoded with the platform default charset.
                String dataStr = new String(data);
                try {
                    JSONObject jsonObj = new JSONObject(dataStr);
                    // getString throws when respCode is missing, and the catch below turns that
                    // into the same 800001 error.
                    if (jsonObj.getString("respCode").equals("0")) {
                        JSONArray resultDataArray = jsonObj.getJSONArray("respData");
                        ArrayList<CouponListItemVO> mArrayList = new ArrayList<CouponListItemVO>();
                        // Each element must carry all six fields; one missing or mistyped field
                        // throws and discards the whole list, so an error is reported instead.
                        for (int i = 0; i < resultDataArray.length(); i++) {
                            CouponListItemVO vo = new CouponListItemVO();
                            vo.limit = resultDataArray.getJSONObject(i).getString("limit");
                            vo.balance = resultDataArray.getJSONObject(i).getInt("balance");
                            vo.couponCode = resultDataArray.getJSONObject(i).getString("couponCode");
                            vo.overdueTime =resultDataArray.getJSONObject(i).getLong("overdueTime");
                            vo.couponId = resultDataArray.getJSONObject(i).getString("couponId");
                            vo.parValue = resultDataArray.getJSONObject(i).getInt("parValue");
                            mArrayList.add(vo);
                        }
                        // An empty respData array still counts as success and delivers an empty
                        // list.
                        entity.setData(mArrayList);
                    } else {
                        entity.setErrorCode(800001);
                        entity.setData(ResultCode.getError(800001));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    entity.setErrorCode(800001);
                    entity.setData(ResultCode.getError(800001));
                }
                // Set after the try so every outcome, success or error, carries the action that
                // listeners match on.
                entity.setAction(LOAD_COUPON_DATA_ACTION);
                callback(entity);
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                // A network or HTTP failure gives the same result as a bad reply, so the code
                // alone does not tell them apart.
                entity.setAction(LOAD_COUPON_DATA_ACTION);
                entity.setErrorCode(800001);
                entity.setData(ResultCode.getError(800001));
                callback(entity);
            }
        });
    }

    /**
     * 领取优惠券
     * @param vo
     * @param couponCode
     */
    public void addCouponItem(ReqCouponInfoVO vo,String couponCode) {
        HttpClient httpClient = new HttpClient();
        User user = User.getInstance();
        String url = "http://web.service.example/business/coupon/add";
        RequestParams params = new RequestParams();
        params.put("userId", user.getUid());
        params.put("infoId", vo.postId);
        params.put("cateId", vo.cateId);
        params.put("localId", vo.localId);
        params.put("adSource",vo.adSource);
        params.put("couponType",vo.couponType);
        // Same fields as loadCouponData plus the code of the coupon to claim.
        params.put("couponCode",couponCode);
        httpClient.post(url, params, new HttpResponse() {

            ProxyEntity entity = new ProxyEntity();

            @Override
            public void onSuccess(int responseCode, Header[] header, byte[] data) {
                String dataStr = new String(data);
                try {
                    JSONObject jsonObj = new JSONObject(dataStr);
                    if (jsonObj.getString("respCode").equals("0")) {
                        // Here respData is a single object, the claimed coupon, not an array.
                        JSONObject resultData = jsonObj.getJSONObject("respData");
                        CouponListItemVO vo = new CouponListItemVO();
                        vo.limit = resultData.getString("limit");
                        vo.balance = resultData.getInt("balance");
                        vo.couponCode = resultData.getString("couponCode");
                        vo.overdueTime =resultData.getLong("overdueTime");
                        vo.couponId = resultData.getString("couponId");
                        vo.parValue = resultData.getInt("parValue");
                        entity.setData(vo);
                    } else {
                        entity.setErrorCode(800001);
                        // Unlike loadCouponData, a refused claim passes the server's errMsg text
                        // through; if errMsg is missing, the catch replaces it with the generic
                        // message.
                        entity.setData(jsonObj.getString("errMsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    entity.setErrorCode(800001);
                    entity.setData(ResultCode.getError(800001));
                }
                entity.setAction(ADD_COUPON_ITEM_ACTION);
                callback(entity);
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                entity.setAction(ADD_COUPON_ITEM_ACTION);
                entity.setErrorCode(800001);
                entity.setData(ResultCode.getError(800001));
                callback(entity);
            }
        });
    }
}
