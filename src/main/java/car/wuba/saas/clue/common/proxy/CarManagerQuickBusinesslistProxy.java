/*
 * Sends the requests behind a list of posts with two paged types (buy and sell), and also handles
 * refreshing a post, deleting a post, the remaining publish count and share info. Each request
 * fills one ProxyEntity and passes it to callback with an action string that names the outcome.
 * The list calls share a little state: a type field picks which of two 1-based page counters is
 * used. refreshDateList resets that counter to 1, loadMoreDateList advances it, and a failed
 * request rolls it back. Everything else that loadSelectorData needs is captured when the request
 * is built, so responses that arrive late still report against the page they asked for.
 */
package car.wuba.saas.clue.common.proxy;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.bean.CarQuickBusinessItemVO;
import air.com.wuba.cardealertong.car.model.ResultVo;
import car.wuba.saas.olpost.bean.ShareResultInfo;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.share.model.ShareInfo;
import car.wuba.saas.tools.Logger;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Desc:我的车源页面处理类
 */
public class CarManagerQuickBusinesslistProxy extends BaseProxy {
    /**
     * These action strings travel in the ProxyEntity given to callback, so the receiving side
     * tells first loads from load-more, and success from failure, for each list type by these
     * values alone.
     */
    public static final String GET_QUICK_PUY_DATA_RESULT = "GET_QUICK_PUY_DATA_RESULT"; //买车列表获取成功
    public static final String GET_QUICK_PUY_DATA_FAIL = "GET_QUICK_PUY_DATA_FAIL"; //买车列表获取失败
    public static final String GET_MORE_QUICK_PUY_DATA_RESULT = "GET_MORE_QUICK_PUY_DATA_RESULT"; //买车列表加载更多成功
    public static final String GET_MORE_QUICK_PUY_DATA_FAIL = "GET_MORE_QUICK_PUY_DATA_FAIL"; //买车列表加载更多失败

    public static final String GET_QUICK_SELL_DATA_RESULT = "GET_QUICK_SELL_DATA_RESULT"; //卖车列表获取成功
    public static final String GET_QUICK_SELL_DATA_FAIL = "GET_QUICK_SELL_DATA_FAIL"; //卖车列表获取失败
    public static final String GET_MORE_QUICK_SELL_DATA_RESULT = "GET_MORE_QUICK_SELL_DATA_RESULT"; //卖车列表加载更多成功
    public static final String GET_MORE_QUICK_SELL_DATA_FAIL = "GET_MORE_QUICK_SELL_DATA_FAIL"; //卖车列表加载更多失败

    public static final String REFRESH_RESULT = "REFRESH_RESULT"; //重新发布成功
    public static final String REFRESH_FAIL = "REFRESH_FAIL"; //重新发布失败

    public static final String GET_PUBLISH_LEFT_COUNT_RESULT = "GET_PUBLISH_LEFT_COUNT_RESULT"; //获取剩余发布数成功
    public static final String GET_PUBLISH_LEFT_COUNT_FAIL = "GET_PUBLISH_LEFT_COUNT_FAIL"; //获取剩余发布数失败
    public static final String DELETE_RESULT = "DELETE_RESULT"; //删除成功
    public static final String DELETE_FAIL = "DELETE_FAIL"; //删除失败

    public static final String ACTION_GET_SHARE_INFO = "ACTION_GET_SHARE_INFO";
    /**
     * This value both selects the buy page counter and is sent unchanged as the "type" request
     * parameter.
     */
    public static final int JIQIU_TYPE = 678460;
    /**
     * Sent as "size" on every list request; the page number is counted in units of this many
     * items.
     */
    public static final int pageSize = 35;
    /**
     * Both counters start at 1. checkAction and rollBackPage treat page 1 as the first load.
     */
    private int mPuyPageIndex = 1;
    private int mSellPageIndex = 1;
    /**
     * Any value other than JIQIU_TYPE also goes out verbatim as the "type" parameter.
     */
    private int mCurrentType;//等于 JIQIU_TYPE 时按买车分页，否则按卖车分页

    public CarManagerQuickBusinesslistProxy(Handler handler, Context context) {
        super(handler, context);
    }


    /**
     * The first load is always the buy list at page 1, whatever type was used before.
     */
    public void loadData() {
        mCurrentType = JIQIU_TYPE;
        refreshDateList(mCurrentType);
    }


    /**
     * Only the chosen type's counter is reset. The other type keeps its page, so switching back
     * and calling loadMoreDateList continues from where that list stood.
     */
    public void refreshDateList(int type) {
        mCurrentType = type;
        if (mCurrentType == JIQIU_TYPE) {
            mPuyPageIndex = 1;
            loadSelectorData();
        } else {
            mSellPageIndex = 1;
            loadSelectorData();
        }
    }


    /**
     * The counter moves before the request and comes back down if the request fails, so a retry
     * after a failure asks for the page that failed again.
     */
    public void loadMoreDateList(int type) {
        mCurrentType = type;
        if (mCurrentType == JIQIU_TYPE) {
            // For example, if the buy list is on page 2, this sets 3 and requests page 3; if that
            // request fails, rollBackPage takes the counter back to 2.
            mPuyPageIndex += 1;
            loadSelectorData();
        } else {
            mSellPageIndex += 1;
            loadSelectorData();
        }

    }

    /**
     * Reads mCurrentType and the page counters when the request is built, including the actions
     * checkAction gives, so the reported action belongs to the type and page that were asked for.
     */
    private void loadSelectorData() {
        String url = ConfigUrl.CAR_COLLECT_JQJS_MANAGE;

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(user.getUid()));
        params.put("type", String.valueOf(mCurrentType));
        params.put("page", String.valueOf(checkPageIndex()));
        params.put("size", String.valueOf(pageSize));
        // The callbacks run later, when mCurrentType or the counters may have been changed by
        // another call. So rollback uses these captured values rather than the live fields.
        final int requestType = mCurrentType;
        final int requestPage = checkPageIndex();
        final String successAction = checkAction(true);
        final String failAction = checkAction(false);
        // Each request gets its own entity, and exactly one branch below fills it and hands it to
        // callback.
        final ProxyEntity entity = new ProxyEntity();
        CarHttpClient.getInstance().get(url, params, new JsonCallback<String>() {
            @Override
            public void onError(int statusCode, Exception exception) {
                entity.setAction(failAction);
                // This runs for transport errors; nonzero respCode and parse errors take the same
                // path below.
                rollBackPage(requestType, requestPage);
                callback(entity);
            }

            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws JSONException when respCode is missing or not numeric. The
                    // catch below then reports failure.
                    int respCode = jsonObject.getInt("respCode");


                    if (respCode == 0) {
                        List<CarQuickBusinessItemVO> list = new ArrayList<>();

                        // An empty respData array still counts as success and delivers an empty
                        // list.
                        final JSONArray jsonArray = jsonObject.getJSONArray("respData");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            CarQuickBusinessItemVO item = new CarQuickBusinessItemVO();
                            // Each getString, getLong or getInt throws if its key is missing or
                            // has the wrong type. One bad item therefore fails the whole page: no
                            // partial list is sent, and the page is rolled back.
                            item.setName(jsonArray.getJSONObject(i).getString("name"));
                            item.setCity(jsonArray.getJSONObject(i).getString("city"));
                            item.setContent(jsonArray.getJSONObject(i).getString("content"));
                            item.setShowTime(jsonArray.getJSONObject(i).getString("postDate"));
                            item.setPic(jsonArray.getJSONObject(i).getString("pic_url"));
                            item.setInfoid(jsonArray.getJSONObject(i).getString("infoId"));
                            item.setTimeStamp(jsonArray.getJSONObject(i).getString("timeStamp"));
                            item.setUid(jsonArray.getJSONObject(i).getLong("userId"));
                            item.setPhone(jsonArray.getJSONObject(i).getString("phone"));
                            item.setState(jsonArray.getJSONObject(i).getInt("state"));
                            item.setStateTxt(jsonArray.getJSONObject(i).getString("stateTxt"));

                            list.add(item);
                        }

                        entity.setAction(successAction);
                        entity.setData(list);

                    } else {
                        entity.setAction(failAction);
                        rollBackPage(requestType, requestPage);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is handled the same way as a nonzero respCode: the fail
                    // action is sent and the page is rolled back.
                    e.printStackTrace();
                    entity.setAction(failAction);
                    rollBackPage(requestType, requestPage);
                }
                // Reached on every response path, so the receiver gets exactly one entity per
                // response.
                callback(entity);
            }
        });
    }

    private int checkPageIndex() {
        return mCurrentType == JIQIU_TYPE ? mPuyPageIndex : mSellPageIndex;
    }

    /**
     * Page 1 is never moved back, because it is only ever set by a reset. The counter is lowered
     * only if it still equals the failed page. For example, page 3 fails with the counter at 3, so
     * it becomes 2. If a refresh has meanwhile set the counter to 1, then 1 != 3 and it stays 1.
     */
    private void rollBackPage(int type, int page) {
        if (page <= 1) {
            return;
        }
        if (type == JIQIU_TYPE) {
            if (mPuyPageIndex == page) {
                mPuyPageIndex--;
            }
        } else if (mSellPageIndex == page) {
            mSellPageIndex--;
        }
    }

    /**
     * Any page above 1 maps to a load-more action. For example, a sell request at page 1 that
     * fails gives GET_QUICK_SELL_DATA_FAIL.
     */
    private String checkAction(boolean isSuccess) {
        if (mCurrentType == JIQIU_TYPE) {
            if (mPuyPageIndex > 1) {
                return isSuccess ? GET_MORE_QUICK_PUY_DATA_RESULT : GET_MORE_QUICK_PUY_DATA_FAIL;
            } else {
                return isSuccess ? GET_QUICK_PUY_DATA_RESULT : GET_QUICK_PUY_DATA_FAIL;
            }
        } else {
            if (mSellPageIndex > 1) {
                return isSuccess ? GET_MORE_QUICK_SELL_DATA_RESULT : GET_MORE_QUICK_SELL_DATA_FAIL;
            } else {
                return isSuccess ? GET_QUICK_SELL_DATA_RESULT : GET_QUICK_SELL_DATA_FAIL;
            }
        }
    }

    /**
     * On success the data is the caller's list position, so that row can be updated. On a nonzero
     * respCode the data is the server's error message instead.
     */
    public void updateQuickBusinessPost(final int postion, String infoid) {
        String url = ConfigUrl.CAR_COLLECT_JQJS_REFRESH;
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(user.getUid()));
        params.put("infoid", String.valueOf(infoid));


        final ProxyEntity entity = new ProxyEntity();
        CarHttpClient.getInstance().get(url, params, new JsonCallback<ResultVo>() {
            @Override
            public void onError(int statusCode, Exception exception) {
                entity.setAction(REFRESH_FAIL);
                callback(entity);
            }

            @Override
            public void onResponse(ResultVo response) {
                try {
                    if (response.getRespCode() == 0) {
                        entity.setData(postion);
                        entity.setAction(REFRESH_RESULT);
                    } else {
                        entity.setData(response.getErrMsg());
                        entity.setAction(REFRESH_FAIL);
                    }
                } catch (Exception e) {
                    entity.setAction(REFRESH_FAIL);
                }
                callback(entity);
            }
        });
    }

    public void deleteQuickBusinessPost(final int postion, String infoid) {
        // uid and infoid go into the query string as given, so the parameter map passed below
        // stays empty.
        String url = ConfigUrl.CAR_COLLECT_JQJS_DEL + "?uid=" + user.getUid() + "&infoid=" + infoid;

        final ProxyEntity entity = new ProxyEntity();
        CarHttpClient.getInstance().get(url, new HashMap<String, String>(), new JsonCallback<ResultVo>() {
            @Override
            public void onError(int statusCode, Exception exception) {

                entity.setAction(DELETE_FAIL);
                callback(entity);
            }

            @Override
            public void onResponse(ResultVo response) {
                try {
                    if (response.getRespCode() == 0) {
                        // Unlike refresh, a failed delete carries no data: only the action is set.
                        entity.setData(postion);
                        entity.setAction(DELETE_RESULT);
                    } else {
                        entity.setAction(DELETE_FAIL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    entity.setAction(DELETE_FAIL);
                }
                callback(entity);
            }
        });
    }

    /**
     * This call uses POST, and it takes the uid from User.getInstance() rather than the inherited
     * user field.
     */
    public void loadPublishCount() {
        String url = ConfigUrl.CAR_COLLECT_JQJS_GETREMAIN;
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(User.getInstance().getUid()));
        CarHttpClient.getInstance().post(url, params, new JsonCallback<String>() {
            // The entity is a field of this callback object, so each call still gets a fresh one.
            private ProxyEntity entity = new ProxyEntity();

            @Override
            public void onError(int statusCode, Exception exception) {
                entity.setAction(GET_PUBLISH_LEFT_COUNT_FAIL);
                callback(entity);

            }

            @Override
            public void onResponse(String result) {
                try {
                    JSONObject respObject = new JSONObject(result);
                    // respCode is compared as text against "0", and on success respData must be an
                    // int.
                    if (respObject.getString("respCode").equals("0")) {
                        entity.setAction(GET_PUBLISH_LEFT_COUNT_RESULT);
                        entity.setData(respObject.getInt("respData"));
                    } else {
                        Logger.e(getTag(), "获取剩余发布数失败");
                        entity.setAction(GET_PUBLISH_LEFT_COUNT_FAIL);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.e(getTag(), "获取剩余发布数失败");
                    entity.setAction(GET_PUBLISH_LEFT_COUNT_FAIL);
                }
                callback(entity);
            }
        });
    }

    /**
     * 设置分享弹窗中需要的内容
     *
     * @param title
     * @param shareUrl
     * @param imageUrl
     * @param decs
     * @return
     */
    private ShareInfo createShareInfo(String title, String shareUrl, String imageUrl, String decs) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(title);
        shareInfo.setText(decs);
        shareInfo.setUrl(shareUrl);
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = ConfigUrl.DEFAULT_IMAGE;
        } else if (!imageUrl.startsWith("http") && !imageUrl.startsWith("https")) {
            imageUrl = "https:" + imageUrl;
        }
        shareInfo.setImageUrl(imageUrl);
        return shareInfo;
    }

    public void getShareInfo(String carId) {
        Map<String, String> params = new HashMap<>();
        params.put("from", "bangbang");
        params.put("infoId", carId);
        params.put("callback", "");
        final ProxyEntity entity = new ProxyEntity();
        // The entity is preset as the failure result: error code 800000, the action and a network
        // error message. The fail path can then send it unchanged.
        entity.setErrorCode(800000);
        entity.setAction(ACTION_GET_SHARE_INFO);
        entity.setData("网络有问题，请稍后重试");
        RxHttpClient.getInstance().rxGet(ConfigUrl.GET_SHAREINFO, params, ShareResultInfo.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxHttpSubscribe<ShareResultInfo>() {
            @Override
            protected void onSuccess(ShareResultInfo shareResultInfo) {
                ShareInfo info = createShareInfo(shareResultInfo.getTitle(), shareResultInfo.getShareUrl(), shareResultInfo.getPicUrl(), shareResultInfo.getDesc());
                // On success the preset error code is replaced by 0 and the data by the built
                // ShareInfo. The action stays ACTION_GET_SHARE_INFO.
                entity.setErrorCode(0);
                entity.setData(info);
                callback(entity);
            }

            @Override
            protected void onFail(int code, String msg) {
                // The server's code and message are ignored here; the receiver always sees the
                // preset 800000 and its message.
                callback(entity);
            }
        });
    }

}
