/*
 * Fetches a dealer's promotion data from the server and hands each result back through BaseProxy's
 * callback as a ProxyEntity tagged with an action string. getPromotionAccount reads one numeric
 * balance. getScreenListData builds the four filter tabs, and the type of the chosen tab picks the
 * URL that getPromotionListData requests. getPromotionListData fetches one page, numbered by
 * mPageIndex, and parses each record into a CarDataVO with its promotion flags. The page index is
 * state shared between calls: the caller moves it with setPageIndex before each list request, and
 * page 1 reports the list action while any other page reports the "more" action.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.R;
import car.wuba.saas.olpost.bean.BusinessProductDelegateVo;
import air.com.wuba.cardealertong.car.model.CarConfig;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;
import air.com.wuba.cardealertong.car.model.vo.HouseScreenVo;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarPromotionProxy extends BaseProxy {

    public static final String ACTION_GET_PROMOTION_ACCOUNT = "action_get_promotion_account";
    public static final String ACTION_GET_PROMOTION_LIST = "action_get_promotion_list";
    public static final String ACTION_GET_MORE_PROMOTION_LIST = "action_get_more_promotion_list";

    /**
     * 1-based page number sent as "pagenum". In this class only setPageIndex changes it, so the
     * caller must advance or reset it. It also decides which action a list response carries.
     */
    private int mPageIndex = 1;
    /**
     * Sent as "pagesize" with every list request.
     */
    public static final int PAGE_SIZE = 30;

    public CarPromotionProxy(Handler h, Context context) {
        super(h, context);
    }

    /**
     * 请求推广账户
     */
    public void getPromotionAccount() {
        final ProxyEntity entity = new ProxyEntity();
        entity.setAction(ACTION_GET_PROMOTION_ACCOUNT);
        // The entity starts with a non-zero error code, so every path except a parsed success
        // reaches the callback still carrying 800000.
        entity.setErrorCode(800000);
        HttpClient client = new HttpClient();
        RequestParams params = new RequestParams();
        params.put("type", "1,2");
        Logger.d(getTag(), "loading...", Config.GET_BALANCE_URL, params.toString());
        client.get(Config.GET_BALANCE_URL, params, new HttpResponse() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Decoded with the platform default charset.
                    String result = new String(responseBody);
                    Logger.d(CarPromotionProxy.this.getTag(), "getSpreadAccount", result);
                    JSONObject json = new JSONObject(result);
                    // getInt throws JSONException when respCode is missing, and the catch below
                    // still delivers the entity.
                    if (json.getInt("respCode") == 0) {
                        // The balance is stored as a boxed Double in the entity's data.
                        double data = json.getDouble("respData");
                        entity.setErrorCode(0);
                        entity.setData(data);
                        callback(entity);
                    } else {
                        // A non-zero respCode is reported with the initial error code and no data.
                        callback(entity);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callback(entity);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure delivers the same untouched entity, so listeners see one error
                // code for both HTTP and server failures.
                callback(entity);

            }
        });
    }

    /**
     * 构造分类数据vo
     */
    public ArrayList<HouseScreenVo> getScreenListData() {
        // Tab ids run 0 to 3 in display order, but their types are 0, 4, 1 and 2.
        // getPromotionListData branches on the type, not the id. Only the first tab starts
        // selected.
        ArrayList<HouseScreenVo> screenList = new ArrayList<HouseScreenVo>();
        // 构造全部vo
        HouseScreenVo allScreenVo = new HouseScreenVo();
        allScreenVo.setId(0);
        allScreenVo.setType(0);
        allScreenVo.setName(mContext.getString(R.string.house_spread_tab_title));
        allScreenVo.setSelected(true);
        screenList.add(allScreenVo);
        // 精准推
        HouseScreenVo jingzhunScreenVo = new HouseScreenVo();
        jingzhunScreenVo.setId(1);
        jingzhunScreenVo.setType(4);
        jingzhunScreenVo.setName(mContext.getString(R.string.house_detail_accurate_push));
        jingzhunScreenVo.setSelected(false);
        screenList.add(jingzhunScreenVo);
        // 置顶vo
        HouseScreenVo topScreenVo = new HouseScreenVo();
        topScreenVo.setId(2);
        topScreenVo.setType(1);
        topScreenVo.setName(mContext.getString(R.string.house_move_to_top));
        topScreenVo.setSelected(false);
        screenList.add(topScreenVo);
        // 智能刷vo
        HouseScreenVo intelligenceScreenVo = new HouseScreenVo();
        intelligenceScreenVo.setId(3);
        intelligenceScreenVo.setType(2);
        intelligenceScreenVo.setName(mContext.getString(R.string.house_detail_intelligent_push));
        intelligenceScreenVo.setSelected(false);
        screenList.add(intelligenceScreenVo);
        return screenList;
    }

    /**
     * 请求推广列表
     *
     * @param screenVo 过滤的参数
     */
    public void getPromotionListData(final HouseScreenVo screenVo) {
        final ProxyEntity entity = new ProxyEntity();
        // The action is fixed from the page index at call time. For example, a page index of 3
        // gives ACTION_GET_MORE_PROMOTION_LIST even if the response holds no rows.
        if (mPageIndex == 1) {
            entity.setAction(ACTION_GET_PROMOTION_LIST);
        } else {
            entity.setAction(ACTION_GET_MORE_PROMOTION_LIST);
        }
        entity.setErrorCode(800000);
        String url = "";
        // screenVo must be non-null, and its type should be one of the four values built by
        // getScreenListData.
        if (screenVo.getType() == 0) {// 全部
            url = CarConfig.HOUSE_SPREAD_ALL;
        } else if (screenVo.getType() == 1) {// 置顶
            url = CarConfig.HOUSE_SPREAD_TOP;
        } else if (screenVo.getType() == 2) {// 智能刷
            url = CarConfig.HOUSE_SPREAD_INTELLIGENCE;
        } else if (screenVo.getType() == 4) {// 精准推
            url = CarConfig.HOUSE_SPREAD_JING;
        }
        RequestParams params = new RequestParams();
        params.put("pagenum", mPageIndex);
        params.put("pagesize", PAGE_SIZE);
        params.put("cid", "29");
        HttpClient client = new HttpClient();
        Logger.d(getTag(), "loading...", url, params);
        client.get(url, params, new HttpResponse() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    String result = new String(responseBody);
                    Logger.d(CarPromotionProxy.this.getTag(), "getData:", result);
                    JSONObject json = new JSONObject(result);
                    // A non-zero respCode skips parsing and falls through to the callback with
                    // error code 800000.
                    if (json.getInt("respCode") == 0) {
                        ArrayList<CarDataVO> carDatas = new ArrayList<CarDataVO>();
                        CarDataVO carDataVO = null;
                        // When respData is absent the result is an empty list with error code 0.
                        if (json.has("respData")){
                            JSONArray dataArray = json.getJSONArray("respData");
                            int length = dataArray.length();
                            for (int i = 0; i < length; i++) {
                                carDataVO = new CarDataVO();
                                JSONObject object = dataArray.getJSONObject(i);
                                // Each required field read with getX throws if its key is missing.
                                // That aborts the whole page, discards the rows parsed so far and
                                // reports the error code instead.
                                carDataVO.setmVisitCount(object.getInt("visit_count"));
                                carDataVO.setmUpdateTime(object.getLong("update_time"));
                                carDataVO.setmPrice(object.getString("price"));
                                carDataVO.setmRunDistance(object.getString("rundistance"));
                                carDataVO.setmTitle(object.getString("title"));
                                carDataVO.setmInfoUrl(object.getString("m_url"));
                                carDataVO.setmPostID(object.getLong("postid"));
                                carDataVO.setmAddTime(object.getLong("add_time"));
                                carDataVO.setmRegisterTime(object.getString("register_time"));
                                carDataVO.setmColor(object.getString("color"));
                                // The optional keys are copied only when present. Otherwise the
                                // CarDataVO keeps its own default.
                                if (object.has("is_push")){
                                    carDataVO.setmIsPush(object.getBoolean("is_push"));
                                }
                                if (object.has("subscribe_state")){
                                    carDataVO.setmJingZhunStatus(object.getInt("subscribe_state"));
                                }
                                BusinessProductDelegateVo businessProductDelegateVo = new BusinessProductDelegateVo();
                                String status = object.getString("state");
                                // The raw state text is kept as the status first. It is cleared
                                // below only when icons replace it.
                                businessProductDelegateVo.setPromotionStatus(status);
                                // isStatusAsIcon stays true only if every character of state is
                                // one of the three marker characters. For example, "顶精" passes,
                                // but "顶x" fails and its text is shown as-is. An empty state also
                                // passes but sets no flag.
                                boolean isStatusAsIcon = true;
                                String statusChars = "顶智精";
                                for (int j = 0; j < status.length(); j++) {
                                    if (statusChars.indexOf(status.charAt(j)) == -1) {
                                        isStatusAsIcon = false;
                                        break;
                                    }
                                }
                                if (isStatusAsIcon) {
                                    // Each marker present sets its flag: 智 sets advt, 精 sets cpc
                                    // and 顶 sets top. Each also blanks the status text, so "顶精"
                                    // yields top and cpc set with an empty status.
                                    if (status.indexOf("智") != -1) {
                                        businessProductDelegateVo.setAdvt(true);
                                        businessProductDelegateVo.setPromotionStatus("");
                                    }
                                    if (status.indexOf("精") != -1) {
                                        businessProductDelegateVo.setCpc(true);
                                        businessProductDelegateVo.setPromotionStatus("");
                                    }
                                    if (status.indexOf("顶") != -1) {
                                        businessProductDelegateVo.setTop(true);
                                        businessProductDelegateVo.setPromotionStatus("");
                                    }
                                }
                                carDataVO.setBusinessProductDelegateVo(businessProductDelegateVo);

                                carDatas.add(carDataVO);
                            }
                        }
                        // Data is attached before the error code is cleared. The callback on the
                        // next line runs in both the success and the non-zero respCode cases.
                        entity.setData(carDatas);
                        entity.setErrorCode(0);
                    }
                    callback(entity);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback(entity);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback(entity);

            }
        });

    }

    /**
     * 设置页卡
     */
    public void setPageIndex(int pageIndex) {
        // The value is not range-checked. Set it to 1 for a refresh or to the next number before
        // requesting more.
        this.mPageIndex = pageIndex;
    }

    /**
     * 获取页卡
     */
    public int getPageIndex() {
        return this.mPageIndex;
    }

}
