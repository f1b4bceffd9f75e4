/*
 * Drives the post-pinning flow for a listing: it fetches pinning options and the current pin state
 * from the backend, prices a plan, commits or cancels a pin, and tops up the wallet when the
 * balance is short. Each public method sends one HttpClient request, except when uploadCreateTop
 * finds the balance short. Each reports its outcome by tagging a ProxyEntity with an action string
 * and error code and passing it to callback. Option loads fill the shared lists, title arrays and
 * tab list on the proxy, which the caller reads after the callback arrives. Committing a pin
 * compares the net cost with userMoney, so the balance should be loaded first. When it is short,
 * the recharge SDK is opened, and its result handler reloads the balance, which resubmits the
 * saved pin once funds suffice.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.config.ResultCode;
import air.com.wuba.cardealertong.common.model.vo.CreateTopDataVO;
import air.com.wuba.cardealertong.common.model.vo.FreeTopItemVO;
import air.com.wuba.cardealertong.common.model.vo.ImmediateTopItemVO;
import air.com.wuba.cardealertong.common.model.vo.PlanTopItemVO;
import air.com.wuba.cardealertong.common.model.vo.StateTopDataVO;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.telnetor.sdk.api.Pay58;
import com.telnetor.sdk.api.Pay58ResultCallback;
import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.order.Order;
import com.dortefen.bangbang.uicomponents.customtoast.IMCustomToast;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostTopProxy extends BaseProxy {
    /**
     * Action tags set on each ProxyEntity so a receiver can tell which request a result belongs
     * to. The create, state and change loaders take their tag from the actionStr argument instead
     * of a fixed constant.
     */
    public static final String UPLOAD_CREATE_POSTTOP_ACTION = "upload_create_posttop_action";
    public static final String GET_POSTTOP_CREATE_DATA_ACTION = "get_posttop_create_data_action";
    public static final String GET_POSTTOP_STATE_DATA_ACTION = "get_posttop_state_data_action";
    public static final String GET_CHANGE_POSTTOP_ACTION = "get_change_posttop_action";
    public static final String GET_POSTTOP_PLAN_MONEY_ACTION = "get_posttop_plan_money_action";
    public static final String LOAD_USER_MONEY_ACTION = "load_user_money_action";
    public static final String ZHIFU_OPTION_ACTION = "zhifu_option_action";
    public static final String DELETE_POSTTOP_ACTION = "delete_posttop_action";


    /**
     * Plan options as key/value pairs, appended by both loadCreatePostTopData and
     * loadChangePostTopData. Each load adds to what is already in the list.
     */
    public ArrayList<PlanTopItemVO> planListData = new ArrayList<PlanTopItemVO>();

    /**
     * Free options, filled only by loadCreatePostTopData because loadChangePostTopData does not
     * parse freeTop.
     */
    public ArrayList<FreeTopItemVO> freeListData = new ArrayList<FreeTopItemVO>();

    /**
     * Immediate options, whose price is stored in fen after rounding.
     */
    public ArrayList<ImmediateTopItemVO> immediateListData = new ArrayList<ImmediateTopItemVO>();

    /**
     * Display labels for the matching option list. The array is replaced on each load with one
     * entry per item of that response, in response order.
     */
    public String[] freeListTitle;

    public String[] planListTitle;

    public String[] immediateListTitle;

    /**
     * Tab names added in the order immediate, plan, free. A name is added only when its option
     * array in the response is non-empty.
     */
    public ArrayList<String> createTopTabs = new ArrayList<String>();

    /**
     * Saved by uploadCreateTop so loadUserMoney can resubmit the same pin after a recharge.
     */
    private int currentStateId;

    private CreateTopDataVO currentTopData;

    /**
     * Wallet balance in fen. It stays 0 until loadUserMoney succeeds, so before that any positive
     * net cost counts as short.
     */
    private float userMoney = 0;

    /**
     * Set when uploadCreateTop starts a recharge. It tells loadUserMoney that a pin is waiting to
     * be resubmitted.
     */
    private boolean isZhifu = false;
    /**
     * 构造函数
     *
     * @param handler
     * @param context
     */
    public PostTopProxy(Handler handler, Context context) {
        super(handler, context);
    }


    /**
     * 加载用户的余额
     */
    public void loadUserMoney(){
        HttpClient httpClient = new HttpClient();
        String url = Config.BASE_URL;
        String baseUrl = "/comm/pmc/balance?type=";
        // The query asks for balance types 1 and 2 joined by a comma.
        baseUrl += "1" + "," + "2" ;
        url += baseUrl;
        httpClient.get(url, new HttpResponse() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                ProxyEntity entity = new ProxyEntity();
                String dataStr = new String(bytes);
                try {
                    JSONObject jsonObj = new JSONObject(dataStr);
                    // respCode is compared as a string here, while the other responses read it
                    // with getInt.
                    if(jsonObj.getString("respCode").equals("0")){
                        //充值的单位是分,所以先*100
                        userMoney = Float.parseFloat(jsonObj.getString("respData"))*100;
                        // The entity carries the balance as returned, in yuan, while userMoney
                        // keeps the fen value. For a respData of "12.5", userMoney becomes 1250
                        // and the data is 12.5.
                        entity.setData(Float.parseFloat(jsonObj.getString("respData")));
                        // This branch only matters right after a recharge started by
                        // uploadCreateTop. If the net cost still exceeds the new balance, the flag
                        // is cleared and a ZHIFU_OPTION_ACTION message with the balance in yuan is
                        // sent, then the method returns early so no LOAD_USER_MONEY_ACTION result
                        // follows. Otherwise uploadCreateTop runs again with the saved data; it
                        // now passes the check and posts, and the balance result below is still
                        // sent.
                        if(isZhifu && (currentTopData.totalMoney - currentTopData.couponAmount > userMoney)){
                            isZhifu = false;
                            //充值成功之后依然是不足的
                            Logger.e(PostTopProxy.this.getTag(),"充值成功，用户余额不足");
                            ProxyEntity entity1 = new ProxyEntity();
                            entity1.setAction(ZHIFU_OPTION_ACTION);
                            entity1.setData("充值成功余额" + userMoney/100 + "元");
                            callback(entity1);
                            return;
                        }else if(isZhifu){
                            //已经支付完成 并且余额充足
                            uploadCreateTop(currentTopData,currentStateId);
                        }
                    }else{
                        // Any other respCode marks the entity with 800001 but leaves its data
                        // unset.
                        entity.setErrorCode(800001);
                    }
                }catch (Exception e){
                    // Catching Exception also covers a non-numeric respData, which
                    // Float.parseFloat rejects with NumberFormatException.
                    e.printStackTrace();
                    entity.setErrorCode(800001);
                }
                // The action is set only here, so success and parse failure both report under
                // LOAD_USER_MONEY_ACTION.
                entity.setAction(LOAD_USER_MONEY_ACTION);
                callback(entity);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ProxyEntity entity = new ProxyEntity();
                //加载余额时 网络错误
                entity.setAction(LOAD_USER_MONEY_ACTION);
                entity.setErrorCode(800001);
                callback(entity);
            }
        });
    }
    /**
     * 加载创建置顶信息
     */
    public void loadCreatePostTopData(String postId, String actionStr) {
        HttpClient httpClient = new HttpClient();
        // Uses the same getinfo endpoint as loadStatePostTopData, but with stateId fixed at -1
        // instead of a caller-given state.
        String url = "https://web.dealer.example/business/top/getinfo";
        url += "?" + "infoid="+ postId;
        url += "&" + "stateId=" + "-1";
        // One entity is made per call and shared by both response handlers, already tagged with
        // the caller's action.
        final ProxyEntity entity = new ProxyEntity();
        entity.setAction(actionStr);
        httpClient.get(url, new HttpResponse() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String dataStr = new String(bytes);
                Logger.d(PostTopProxy.this.getTag(), "getResumeList:", dataStr);
                try {
                    JSONObject jsonObject = new JSONObject(dataStr);
                    if (jsonObject.getInt("respCode") == 0) {
                        JSONObject respData = jsonObject.getJSONObject("respData");
                        //立即置顶
                        if(respData.has("rtTop")){

                            // Each rtTop entry becomes an immediate option, and its title comes
                            // from getShowTime.
                            JSONArray array = respData.getJSONArray("rtTop");
                            immediateListTitle = new String[array.length()];
                            for(int j=0;j<array.length();j++){
                                ImmediateTopItemVO vo = new ImmediateTopItemVO();
                                vo.period = array.getJSONObject(j).getInt("period");
                                //价格 单位是分
                                vo.price = Math.round(Float.parseFloat(array.getJSONObject(j).getString("price")) * 100);
                                immediateListData.add(vo);
                                immediateListTitle[j] = getShowTime(vo.period);
                            }
                            // Within one response this keeps the tab order immediate, plan, free,
                            // skipping any empty group.
                            if(array.length() > 0){
                                createTopTabs.add("立即置顶");
                            }
                        }
                        //计划置顶
                        if(respData.has("planTop")){
                            JSONArray array = respData.getJSONArray("planTop");
                            planListTitle = new String[array.length()];
                            for(int j=0;j<array.length();j++){
                                PlanTopItemVO vo = new PlanTopItemVO();
                                // The plan title shown is the server's value text, and key is kept
                                // alongside it in the VO.
                                vo.value = array.getJSONObject(j).getString("value");
                                vo.key = array.getJSONObject(j).getString("key");
                                planListData.add(vo);
                                planListTitle[j] = vo.value;
                            }
                            if(array.length() > 0){
                                createTopTabs.add("计划置顶");
                            }
                        }
                        //免费置顶
                        if(respData.has("freeTop")){
                            JSONArray array = respData.getJSONArray("freeTop");
                            freeListTitle = new String[array.length()];
                            for(int j=0;j<array.length();j++){
                                FreeTopItemVO vo = new FreeTopItemVO();
                                vo.posttime = array.getJSONObject(j).getLong("posttime");
                                vo.num = array.getJSONObject(j).getInt("num");
                                vo.uihour = array.getJSONObject(j).getString("uihour");
                                vo.hour = array.getJSONObject(j).getInt("hour");
                                freeListData.add(vo);
                                // Free titles combine hours and count, so hour 6 and num 2 give
                                // "6小时（2次）". posttime and uihour are stored but not shown.
                                freeListTitle[j] = vo.hour+"小时（" + vo.num + "次）";
                            }
                            if(array.length() > 0){
                                createTopTabs.add("免费置顶");
                            }
                        }
                        // The data is the createTopTabs list object itself, so the receiver holds
                        // the same list the proxy keeps appending to.
                        entity.setData(createTopTabs);
                        PostTopProxy.this.callback(entity);
                    } else {
                        entity.setErrorCode(800001);
                        Logger.e(PostTopProxy.this.getTag(), "获取创建置顶初始化数据 error!");
                        // getString throws JSONException when errMsg is absent, which moves the
                        // flow to the catch block and its generic 800001 message.
                        entity.setData(jsonObject.getString("errMsg"));
                        PostTopProxy.this.callback(entity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    entity.setErrorCode(800001);
                    Logger.e(PostTopProxy.this.getTag(), "获取创建置顶初始化数据 error!");
                    entity.setData(ResultCode.getError(800001));
                    PostTopProxy.this.callback(entity);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network failure reports the same code and message as a parse failure.
                entity.setErrorCode(800001);
                Logger.e(PostTopProxy.this.getTag(), "getQuickBusinessList error!");
                entity.setData(ResultCode.getError(800001));
                PostTopProxy.this.callback(entity);
            }
        });
    }

    /**
     * 获取时间描述
     * @param time
     * @return
     */
    private String getShowTime(int time){
        String showTime;
        // Below 24 hours the label shows hours; otherwise it shows whole days by integer division.
        // So 12 gives "12小时", 48 gives "2天" and 36 gives "1天".
        if (time < 24) {
            showTime = time + "小时";
        }else{
            showTime = time/24 +"天";
        }
        return showTime;
    }
    /**
     * 加载已置顶帖子的置顶信息
     */
    public void loadStatePostTopData(String postId,int topType, String actionStr) {
        HttpClient httpClient = new HttpClient();
        String url = "https://web.dealer.example/business/top/getinfo";
        url += "?" + "infoid="+ postId;
        //已置顶
        url += "&" + "stateId="+ topType;
        final ProxyEntity entity = new ProxyEntity();
        entity.setAction(actionStr);
        httpClient.get(url, new HttpResponse() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String dataStr = new String(bytes);
                Logger.d(PostTopProxy.this.getTag(), "getResumeList:", dataStr);
                try {
                    JSONObject jsonObject = new JSONObject(dataStr);
                    if (jsonObject.getInt("respCode") == 0) {
                        JSONObject respData = jsonObject.getJSONObject("respData");
                        // Every field is optional, and an absent key leaves the StateTopDataVO
                        // default in place.
                        StateTopDataVO stateVO = new StateTopDataVO();
                        if(respData.has("toptype")){
                            stateVO.toptype = respData.getInt("toptype");
                        }
                        if(respData.has("startTime")){
                            stateVO.startTime = respData.getLong("startTime");
                        }
                        if(respData.has("endTime")){
                            stateVO.endTime = respData.getLong("endTime");
                        }
                        if(respData.has("projectTime")){
                            stateVO.projectTime = respData.getLong("projectTime");
                        }
                        if(respData.has("cateid")){
                            stateVO.cateid = respData.getInt("cateid");
                        }
                        if(respData.has("cateDesc")){
                            stateVO.cateDesc = respData.getString("cateDesc");
                        }
                        if(respData.has("dispDateMsg")){
                            stateVO.dispDateMsg = respData.getString("dispDateMsg");
                        }
                        // msg and cancelMsg both fill cancelMsg. cancelMsg is read second, so it
                        // wins when both are present.
                        if(respData.has("msg")){
                            stateVO.cancelMsg = respData.getString("msg");
                        }
                        if(respData.has("cancelMsg")){
                            stateVO.cancelMsg = respData.getString("cancelMsg");
                        }
                        entity.setData(stateVO);
                        PostTopProxy.this.callback(entity);
                    } else {
                        entity.setErrorCode(800001);
                        Logger.e(PostTopProxy.this.getTag(), "loadStatePostTopData response error!");
                        entity.setData(jsonObject.getString("errMsg"));
                        PostTopProxy.this.callback(entity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    entity.setErrorCode(800001);
                    Logger.e(PostTopProxy.this.getTag(), "获取已置顶帖子的置顶初始化信息 error!");
                    entity.setData(ResultCode.getError(800001));
                    PostTopProxy.this.callback(entity);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                entity.setErrorCode(800001);
                Logger.e(PostTopProxy.this.getTag(), "获取已置顶帖子的置顶初始化信息 error!");
                entity.setData(ResultCode.getError(800001));
                PostTopProxy.this.callback(entity);
            }
        });
    }


    /**
     * 加载修改置顶的可选信息
     */
    public void loadChangePostTopData(String postId, String actionStr,int topType) {
        HttpClient httpClient = new HttpClient();
        // Uses the gethourlist endpoint with uid, infoId and topType. Only rtTop and planTop are
        // parsed, so this load never adds a free tab.
        String url = "https://web.dealer.example/business/top/gethourlist";
        User user = User.getInstance();
        url += "?" + "uid="+ user.getUid();
        url += "&" + "infoId="+ postId;
        url += "&" + "topType="+ topType;
        final ProxyEntity entity = new ProxyEntity();
        entity.setAction(actionStr);
        httpClient.get(url, new HttpResponse() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String dataStr = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(dataStr);
                    if (jsonObject.getInt("respCode") == 0) {
                        JSONObject respData = jsonObject.getJSONObject("respData");
                        //立即置顶
                        if(respData.has("rtTop")){

                            JSONArray array = respData.getJSONArray("rtTop");
                            // Same parsing as loadCreatePostTopData, writing into the same shared
                            // lists, title arrays and tabs.
                            immediateListTitle = new String[array.length()];
                            for(int j=0;j<array.length();j++){
                                ImmediateTopItemVO vo = new ImmediateTopItemVO();
                                vo.period = array.getJSONObject(j).getInt("period");
                                //价格 单位是分
                                vo.price = Math.round(Float.parseFloat(array.getJSONObject(j).getString("price")) * 100);
                                immediateListData.add(vo);
                                immediateListTitle[j] = getShowTime(vo.period);
                            }
                            if(array.length() > 0){
                                createTopTabs.add("立即置顶");
                            }
                        }
                        //计划置顶
                        if(respData.has("planTop")){
                            JSONArray array = respData.getJSONArray("planTop");
                            planListTitle = new String[array.length()];
                            for(int j=0;j<array.length();j++){
                                PlanTopItemVO vo = new PlanTopItemVO();
                                vo.value = array.getJSONObject(j).getString("value");
                                vo.key = array.getJSONObject(j).getString("key");
                                planListData.add(vo);
                                planListTitle[j] = vo.value;
                            }
                            if(array.length() > 0){
                                createTopTabs.add("计划置顶");
                            }
                        }
                        // As in the create load, the receiver gets the shared tab list rather than
                        // a copy.
                        entity.setData(createTopTabs);
                        PostTopProxy.this.callback(entity);
                    } else {
                        entity.setErrorCode(800001);
                        Logger.e(PostTopProxy.this.getTag(), "获取创建置顶初始化信息 error!");
                        entity.setData(jsonObject.getString("errMsg"));
                        PostTopProxy.this.callback(entity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    entity.setErrorCode(800001);
                    Logger.e(PostTopProxy.this.getTag(), "获取创建置顶初始化信息 error!");
                    entity.setData(ResultCode.getError(800001));
                    PostTopProxy.this.callback(entity);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                entity.setErrorCode(800001);
                Logger.e(PostTopProxy.this.getTag(), "getQuickBusinessList error!");
                entity.setData(ResultCode.getError(800001));
                PostTopProxy.this.callback(entity);
            }
        });
    }
    /**
     * 上传创建置顶，余额不足时先充值
     * @param vo
     * @param stateId
     */
    public void uploadCreateTop(CreateTopDataVO vo, final int stateId){
        //保存置顶的数据，用于和用户的余额比较
        currentStateId = stateId;
        // The data and state are saved before the balance check so loadUserMoney can resubmit them
        // after a recharge.
        currentTopData = vo;
        final ProxyEntity entity = new ProxyEntity();
        entity.setAction(UPLOAD_CREATE_POSTTOP_ACTION);
        //如果用户余额不够
        if(vo.totalMoney - vo.couponAmount > userMoney ){
            Logger.e(getTag(),"余额不足");
            //要充值的余额
            float money = (vo.totalMoney - vo.couponAmount - userMoney);
            isZhifu = true;
            openPayMoney(money);
            return;
        }else{
            // Clearing the flag on the funded path keeps a later balance reload from resubmitting
            // this pin.
            isZhifu = false;
        }
        String imei = AndroidUtil.getIMEI(mContext);
        // The IMEI is assigned to the VO before getRequestParams is called, so it is on the object
        // when the params are built.
        vo.imei = imei;
        HttpClient httpClient = new HttpClient();
        User user = User.getInstance();
        String url = "https://web.dealer.example/business/top/topcommit";
        // The body starts from the VO's own params; userId and stateId are added on top.
        RequestParams params = vo.getRequestParams();
        params.put("userId",user.getUid());
       //添加参数
        params.put("stateId",stateId);
        httpClient.post(url, params,new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String dataStr = new String(responseBody);
                Logger.d(PostTopProxy.this.getTag(), dataStr);
                try {
                    JSONObject jsonObject = new JSONObject(dataStr);
                    if (jsonObject.getInt("respCode") == 0) {
                        entity.setData("置顶成功");
                    } else {
                        // A refused commit reports 800002 with the server's errMsg.
                        entity.setErrorCode(800002);
                        entity.setData(jsonObject.getString("errMsg"));
                    }
                } catch (Exception e) {
                    // Catching Exception also covers a missing errMsg, which throws JSONException
                    // from getString.
                    e.printStackTrace();
                    Logger.e(PostTopProxy.this.getTag(), e.getMessage());
                    if (dataStr != null) {
                        Logger.d(PostTopProxy.this.getTag(), "get data:", dataStr);
                    }
                    // A parse failure reports code 800001 but carries the message for 800003.
                    entity.setErrorCode(800001);
                    entity.setData(ResultCode.getError(800003));
                }
                callback(entity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure reports 800001 with its matching message.
                entity.setErrorCode(800001);
                entity.setData(ResultCode.getError(800001));
                callback(entity);
            }
        });
    }

    /**
     * 余额不足时，钱包充值
     * @param moneyCount
     */
    private void openPayMoney(float moneyCount){
        //构造充值订单,金额单位为元
        CommonPayProxy payProxy = new CommonPayProxy(mHandler,mContext);
        // moneyCount arrives in fen and the order takes yuan, so 450 becomes 4.5. The cast on the
        // next line requires mContext to be an Activity, or a ClassCastException is thrown. The
        // SDK's result comes back to the callback field below.
        Order order = payProxy.generateOrder(null, "名称", "描述", moneyCount/100);
        //启动充值支付逻辑
        Pay58.getInstance().pay58Recharge((Activity) mContext, order, callback);
    }

    /**
     * 删除置顶信息
     * @param postId
     * @param stateId
     */
    public void deleteTop(String postId,int stateId){
        // Posts infoId, topType (from the stateId argument), smsInput and the device IMEI to
        // canceltop. Codes follow uploadCreateTop: 800002 with errMsg when the server refuses,
        // 800001 for parse or network failure.
        final ProxyEntity entity = new ProxyEntity();
        entity.setAction(DELETE_POSTTOP_ACTION);

        HttpClient httpClient = new HttpClient();
        String url = "https://web.dealer.example/business/top/canceltop";
        RequestParams params = new RequestParams();

        params.put("infoId",postId);
        params.put("topType",stateId);
        params.put("smsInput","");
        String imei = AndroidUtil.getIMEI(mContext);
        params.put("imei", imei);

        httpClient.post(url, params,new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String dataStr = new String(responseBody);
                Logger.d(PostTopProxy.this.getTag(), dataStr);
                try {
                    JSONObject jsonObject = new JSONObject(dataStr);
                    if(jsonObject.getInt("respCode") == 0) {
                        entity.setData("取消置顶成功");
                    }else {
                        entity.setErrorCode(800002);
                        entity.setData(jsonObject.getString("errMsg"));
                    }
                }catch (Exception e) {
                    // As in uploadCreateTop, a parse failure pairs code 800001 with the message
                    // for 800003.
                    e.printStackTrace();
                    Logger.e(PostTopProxy.this.getTag(), e.getMessage());
                    if(dataStr != null){
                        Logger.d(PostTopProxy.this.getTag(), "get data:", dataStr);
                    }
                    entity.setErrorCode(800001);
                    entity.setData(ResultCode.getError(800003));
                }
                callback(entity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                entity.setErrorCode(800001);
                entity.setData(ResultCode.getError(800001));
                callback(entity);
            }
        });
    }

    /**
     * 获取计划置顶金额
     * @param postId
     * @param st
     * @param et
     * @param key
     */
    public void getPlanMoney(String postId, String st, String et, String key) {
        HttpClient httpClient = new HttpClient();
        // st, et and key are appended to the query as st, et and t as given. The uid comes from
        // the User singleton.
        String url = "https://web.dealer.example/business/top/getcost";
        User user = User.getInstance();
        url += "?" + "uid="+ user.getUid();
        url += "&" + "infoid="+ postId;
        url += "&" + "st="+ st;
        url += "&" + "et="+ et;
        url += "&" + "t="+ key;
        final ProxyEntity entity = new ProxyEntity();
        entity.setAction(GET_POSTTOP_PLAN_MONEY_ACTION);
        httpClient.get(url, new HttpResponse() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String dataStr = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(dataStr);
                    if (jsonObject.getInt("respCode") == 0) {
                        JSONObject respData = jsonObject.getJSONObject("respData");
                        // On success the data is the cost string as the server sent it, with no
                        // conversion to fen, unlike the immediate prices.
                        entity.setData(respData.getString("cost"));
                        PostTopProxy.this.callback(entity);
                    } else {
                        // Unlike the other loaders, a refused request reports the generic 800001
                        // message rather than the server's errMsg.
                        entity.setErrorCode(800001);
                        Logger.e(PostTopProxy.this.getTag(), "getQuickBusinessList response error!");
                        entity.setData(ResultCode.getError(800001));
                        PostTopProxy.this.callback(entity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    entity.setErrorCode(800001);
                    Logger.e(PostTopProxy.this.getTag(), "getQuickBusinessList data error!");
                    entity.setData(ResultCode.getError(800001));
                    PostTopProxy.this.callback(entity);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                entity.setErrorCode(800001);
                Logger.e(PostTopProxy.this.getTag(), "getQuickBusinessList error!");
                entity.setData(ResultCode.getError(800001));
                PostTopProxy.this.callback(entity);
            }
        });

    }

    /**
     * 支付调取的回调
     */
    private Pay58ResultCallback callback = new Pay58ResultCallback() {
        // Receives the recharge SDK's result after openPayMoney and first shows the SDK message as
        // a toast.
        @Override
        public void pay58ResultCallback(PayResult payResult) {
            IMCustomToast.makeText(mContext,"支付结果："+payResult.message, Toast.LENGTH_LONG).show();
            Log.d(getTag(), "pay58ResultCallback  result.result="+ payResult.result);
            Log.d(getTag(), "pay58ResultCallback  result.message="+ payResult.message);
            //如果支付成功
            if(payResult.result == 0){
                // A result of 0 reloads the balance. loadUserMoney then sees isZhifu still set and
                // either resubmits the saved pin or reports the remaining shortfall.
                loadUserMoney();
            }else{
                //支付失败或取消  做弹出窗口
                ProxyEntity entity = new ProxyEntity();
                entity.setAction(ZHIFU_OPTION_ACTION);
                // Any other result is passed on under ZHIFU_OPTION_ACTION with the SDK's message
                // as data.
                entity.setData(payResult.message);
                callback(entity);
            }
        }
    };
}
