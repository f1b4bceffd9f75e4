/*
 * Loads a dealer's car listings from the server one page at a time, and pushes selected listings
 * for a set number of days, reporting each outcome through callback as a ProxyEntity action.
 * Listing requests share mPageNum: refreshData resets it to 1, each successful response advances
 * it, and its value when the response arrives chooses between the first-page action names and the
 * "MORE" ones. A batch push sends one request per ID in turn, and each response handler starts the
 * next request until the index passes the end of the list, then finishBatchPush reports.
 * beginBatchPush must run first, because it creates the result lists and resets the counters that
 * push and finishBatchPush read.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.car.model.CarServerApiConfig;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarShowingFragmentProxy extends BaseProxy {
    /**
     * Values sent as the "type" request parameter; GET_TYPE_ACCURATE also switches the request to
     * a different URL.
     */
    public static final String GET_TYPE_PRIORITY = "priority";
    public static final String GET_TYPE_REFRESH = "refresh";
    public static final String GET_TYPE_ALL = "all";
    public static final String GET_TYPE_ACCURATE = "accurate";


    public static final int PAGE_SIZE = 20;  //每页车源信息20条
    /**
     * Action names set on the ProxyEntity. The "MORE" variants are used whenever mPageNum is above
     * 1 when the response arrives.
     */
    public static final String GET_MORE_LIST_DATA_SUCCESS = "GET_MORE_LIST_DATA_SUCCESS";
    public static final String GET_MORE_LIST_DATA_FAIL = "GET_MORE_LIST_DATA_FAIL";
    public static final String GET_LIST_DATA_SUCCESS = "GET_LIST_DATA_SUCCESS";
    public static final String GET_LIST_DATA_FAIL = "GET_LIST_DATA_FAIL";

    /**
     * BATCH_PUSH_FAIL is reported only when every ID's request failed, and it carries no data.
     */
    public static final String BATCH_PUSH_FAIL = "BATCH_PUSH_FAIL";
    public static final String BATCH_PUSH_SUCCESS = "BATCH_PUSH_SUCCESS";


    /**
     * Advanced only after a response with respCode "0", so a page that failed is asked for again
     * on the next getMoreData call.
     */
    private int mPageNum = 1;  // 下一次请求的页码
    private int mDays;         //批量推广天数
    private ArrayList<String> mIdsArr;  //车源 IDs
    private ArrayList<String> mSuccIdArr;  //推送成功的 ID
    private ArrayList<String> mFailIdArr;  //推送失败的 ID
    private int mIndex;        // 车源 IDs 工作下标
    /**
     * Counts failed requests (network, encoding, JSON or non-zero respCode). IDs the server lists
     * under "error" go into mFailIdArr without raising this count.
     */
    private int mFailTime;     // 批量推广累计失败次数

    /**
     * Set just before each listing request, so the success handler can log the elapsed
     * milliseconds.
     */
    private long requestStartTime;

    public CarShowingFragmentProxy(Handler proxyCallbackHandler) {
        super(proxyCallbackHandler);
    }

    /**
     * 获取后续车源列表数据
     * @param type 获取来源（"priority":优先车源，"refresh":刷新车源，"all":所有车源，"accurate":精准车源）
     */
    public void getMoreData(String type){
        // mPageNum is not reset, so this loads the page after the last one that succeeded.
        getShowingData(type);
    }


    /**
     * 刷新数据
     * @param type 获取来源（"priority":优先车源，"refresh":刷新车源，"all":所有车源，"accurate":精准车源）
     */
    public void refreshData(String type){
        mPageNum = 1;// 刷新数据后将当前工作页码置于第一页
        getShowingData(type);
    }


    /**
     * 获取车源信息
     * @param type 获取来源（"priority":优先车源，"refresh":刷新车源，"all":所有车源，"accurate":精准车源）
     */
    public void getShowingData(final String type){
        final ProxyEntity entity = new ProxyEntity();


        // Stays 0 when the user has no VIP entries; otherwise only the first entry's product ID is
        // sent.
        int productId = 0;// 车源类型ID
        final User user = User.getInstance();
        //提取VIP产品列表，集合中只有一类VIP产品
        ArrayList<VipInfo> vipInfos = user.getVipInfos();
        if (vipInfos.size() > 0) {
            //产品ID
            productId = vipInfos.get(0).getProductId();
        }


        HttpClient httpClient = new HttpClient();
        String url = Config.BASE_URL + "/ershouche/getnewpostlistbyuid";

        //获取精准车源信息则更换请求地址
        if(type.equals(GET_TYPE_ACCURATE)){
            // Accurate listings come from the CarServerApiConfig.API base instead of
            // Config.BASE_URL.
            url = CarServerApiConfig.API + "getaccuratepostlistbyuid";
        }

        Logger.d(getTag(), url);

        RequestParams params = new RequestParams();
        params.put("uid", user.getUid());                       //车商ID
        params.put("type", type);                               //获取信息类型 all：所有车源信息，refresh：可刷新车源信息，priority：优先车源信息，accurate：精准车源信息
        params.put("pagesize", PAGE_SIZE);                      //每页条数
        // Example: after refreshData and one more successful getMoreData, mPageNum is 3, so the
        // next getMoreData asks for page 3.
        params.put("pagenum", mPageNum);                        //返回第mPageNum页
        params.put("productid", productId);
        Logger.d(getTag(), "productId:----" + productId);
        Logger.d(getTag(), "params:", params);

        requestStartTime = System.currentTimeMillis();
        // The handlers run when the response arrives, so they read mPageNum as it is then, not as
        // it was when this request was sent.
        httpClient.get(url, params, new HttpResponse() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                long l = System.currentTimeMillis();

                Logger.d("currentTimeMillis",Integer.parseInt(String.valueOf(l - requestStartTime)));

                ArrayList<CarDataVO> data = new ArrayList<CarDataVO>();

                //无 UTF-8 格式编码应返回错误信息
                String jsonStr;
                // If decoding fails, a failure action with no data is sent and the method returns
                // early, leaving mPageNum unchanged.
                try {
                    jsonStr = new String(responseBody, "utf-8");
                    Log.d("song", jsonStr);
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarShowingFragmentProxy.this.getTag(), "返回数据为非UTF-8编码");
                    if(mPageNum == 1){
                        entity.setAction(GET_LIST_DATA_FAIL);
                    }else {
                        entity.setAction(GET_MORE_LIST_DATA_FAIL);
                    }

                    CarShowingFragmentProxy.this.callback(entity);

                    return;
                }

                try {
                    JSONObject jObj = new JSONObject(jsonStr);
                    //获取返回数据后提取车源信息数据
                    if (jObj.getString("respCode").equals("0")) {
                        JSONArray resData = jObj.getJSONArray("respData");
                        int len = resData.length();
                        Logger.d(CarShowingFragmentProxy.this.getTag(), jObj + "获取车源信息成功, array.length:", len);

                        for (int i = 0; i < len; i++) {
                            JSONObject obj = resData.getJSONObject(i);
                            CarDataVO item = new CarDataVO();
                            item.pareJsonObj(obj, type);
                            data.add(item);
                        }
                        // This check runs before mPageNum is incremented, so a first-page response
                        // still yields GET_LIST_DATA_SUCCESS.
                        if(mPageNum == 1){
                            entity.setAction(GET_LIST_DATA_SUCCESS);
                        }else {
                            entity.setAction(GET_MORE_LIST_DATA_SUCCESS);
                        }

                        // An empty respData array still counts as success: it sends an empty list
                        // and advances the page.
                        entity.setData(data);

                        mPageNum++;

                    }else {
                        // A non-zero respCode sends a failure action with no data and keeps the
                        // page number.
                        Logger.d(CarShowingFragmentProxy.this.getTag(), "获取车源信息失败");
                        if(mPageNum == 1){
                            entity.setAction(GET_LIST_DATA_FAIL);
                        }else {
                            entity.setAction(GET_MORE_LIST_DATA_FAIL);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d(CarShowingFragmentProxy.this.getTag(), "获取车源信息解析失败");
                    if(mPageNum == 1){
                        entity.setAction(GET_LIST_DATA_FAIL);
                    }else {
                        entity.setAction(GET_MORE_LIST_DATA_FAIL);
                    }
                    // Any items parsed before the JSON exception are still attached to the failure
                    // entity.
                    entity.setData(data);
                }

                CarShowingFragmentProxy.this.callback(entity);


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a network failure no data is attached, and the page number stays as it was.
                Logger.d(CarShowingFragmentProxy.this.getTag(), "获取车源信息失败");
                if(mPageNum == 1){
                    entity.setAction(GET_LIST_DATA_FAIL);
                }else {
                    entity.setAction(GET_MORE_LIST_DATA_FAIL);
                }

                CarShowingFragmentProxy.this.callback(entity);

            }
        });

    }

    /**
     * 开始批量推送车源，逐个推送，若全部推送失败，则返回失败信息
     * @param days  推送天数
     * @param idsArr 车源 ID
     */
    public void beginBatchPush(int days, ArrayList<String> idsArr){
        Logger.d(getTag(), "beginBatchPush");
        mDays = days;
        // The caller's list is kept and read by index for the whole batch, so it must not change
        // until the batch finishes.
        mIdsArr = idsArr;
        mFailIdArr = new ArrayList<String>();
        mSuccIdArr = new ArrayList<String>();
        mIndex = 0;
        mFailTime = 0;
        push();
    }


    /**
     * 结束推送车源
     */
    private void finishBatchPush(){
        ProxyEntity entity = new ProxyEntity();

        // Example: three IDs whose three requests all fail give mFailTime 3, so BATCH_PUSH_FAIL.
        // If only two fail, success is reported with both ID lists. An empty ID list gives 0 == 0,
        // which also reports failure.
        if(mFailTime == mIdsArr.size()){
            entity.setAction(BATCH_PUSH_FAIL);
        }else {
            entity.setAction(BATCH_PUSH_SUCCESS);

            ResultData data = new ResultData();
            data.setSuccArr(mSuccIdArr);
            data.setFailArr(mFailIdArr);

            entity.setData(data);
        }
        callback(entity);
    }

    /**
     * 推送车源
     */
    private void push(){
        Logger.d(getTag(), "mIndex:", mIndex);

        //推送完毕则结束推送车源
        if(mIndex >= mIdsArr.size()){
            finishBatchPush();
            return;
        }

        int productId = 0;// 车源类型ID
        final User user = User.getInstance();
        //提取VIP产品列表，集合中只有一类VIP产品
        ArrayList<VipInfo> vipInfos = user.getVipInfos();
        if (vipInfos.size() > 0) {
            //产品ID
            productId = vipInfos.get(0).getProductId();
        }


        HttpClient httpClient = new HttpClient();


        String url = CarServerApiConfig.API + "postoperator/batchpush";

        Logger.d(getTag(), url);

        RequestParams params = new RequestParams();
        params.put("pushdays", mDays);                      //推送天数
        // Only one ID is sent per request, even though the parameter is named infoids.
        params.put("infoids", mIdsArr.get(mIndex));         //车源ID
        params.put("productid", productId);
        Logger.d(getTag(), "params:", params);

        httpClient.post(url, params, new HttpResponse() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


                //无 UTF-8 格式编码应返回错误信息
                String jsonStr;
                try {
                    jsonStr = new String(responseBody, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarShowingFragmentProxy.this.getTag(), "返回数据为非UTF-8编码");
                    // The index must advance before calling push again, or the same ID would be
                    // retried without end.
                    mIndex++;
                    mFailTime++;
                    push();
                    return;
                }

                try {
                    JSONObject jObj = new JSONObject(jsonStr);
                    // On respCode "0" the server's succ and error arrays are both appended, and
                    // mFailTime is untouched even if error holds IDs.
                    if (jObj.getString("respCode").equals("0")) {
                        JSONObject resData = jObj.getJSONObject("respData");
                        JSONArray succArr = resData.getJSONArray("succ");
                        JSONArray errorArr = resData.getJSONArray("error");

                        for (int i = 0; i < succArr.length(); i++){
                            mSuccIdArr.add(succArr.getString(i));
                        }

                        for (int i = 0; i < errorArr.length(); i++){
                            mFailIdArr.add(errorArr.getString(i));
                        }


                        Logger.d(CarShowingFragmentProxy.this.getTag(), "推送成功");
                    }else {
                        Logger.d(CarShowingFragmentProxy.this.getTag(), "推送失败");
                        mFailTime++;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d(CarShowingFragmentProxy.this.getTag(), "推送返回数据解析失败");
                    mFailTime++;
                }

                // Reached after success, non-zero respCode and JSON failure alike, so every
                // response moves on to the next ID.
                mIndex++;
                push();
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.d(CarShowingFragmentProxy.this.getTag(), "推送失败：", statusCode, headers,
                        responseBody, error);
                mIndex++;
                mFailTime++;
                push();

            }
        });

    }




    /**
     * Carries the pushed and failed ID lists with BATCH_PUSH_SUCCESS; the setters keep the given
     * lists rather than copying them.
     */
    public static class ResultData {
        private ArrayList<String> mSuccArr;
        private ArrayList<String> mFailArr;


        public void setSuccArr(ArrayList<String> arr){
            mSuccArr = arr;
        }

        public ArrayList<String> getSuccArr(){
            return mSuccArr;
        }

        public void setFailArr(ArrayList<String> arr){
            mFailArr = arr;
        }

        public ArrayList<String> getFailArr(){
            return mFailArr;
        }
    }

}
