/*
 * Handles the router keys under mainForMarket: it opens QR scanning and the marketing fragment,
 * reports the selected category, and reads, saves and deletes publish drafts. Other jumps are
 * forwarded to RouterReceiverJumpHelper. Draft handlers read a category id from the JSON payload,
 * parse it as an int and hand it to DraftPresenterImpl, which does the storage work. Results use
 * code 1 for a handled request and code 4 when the payload is empty, gives no JSON object, or
 * lacks the category. Only getDraftDetail defers its work to the io scheduler; the rest run on the
 * caller's thread.
 */
package air.com.wuba.cardealertong.car.android.router;

import air.com.wuba.cardealertong.car.android.model.bean.publish.HbDraftPublishBean;
import air.com.wuba.cardealertong.car.android.presenter.common.CateItem;
import air.com.wuba.cardealertong.car.android.presenter.publish.draft.DraftPresenterImpl;
import air.com.wuba.cardealertong.car.android.utils.CateUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.component.view.activity.JumpPageHelper;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.common.json.JsonParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Service(key = "mainForMarket")
public class MainForMarketService implements IService {

    /**
     * Log tag used by getDraftDetail when it prints the thread name.
     */
    private static final String TAG = "MainForMarketService";

    @Action(key = "/qr_code_scan_nativepage")
    public Observable<RouterResult> jumpQRCodeScan(String jsonStr) {
        // A null or empty payload opens the scanner with no result callback. Otherwise the
        // requestCode and callback from the PageJumpBean start it for a result.
        if (!TextUtils.isEmpty(jsonStr)){
            PageJumpBean jumpBean = JSON.parseObject(jsonStr, PageJumpBean.class);
            RouterJumpHelper.startQRCodeActivityForResult(jumpBean.getRequestCode(), jumpBean.getCallback());
        }else {
            RouterJumpHelper.startQRCodeActivity();
        }
        RouterResult result = new RouterResult();
        // Code 1 is returned in both branches once the scanner has been asked to open.
        result.setCode(1);
        return Observable.just(result);
    }

    @Action(key = "/content_nativepage_marketingPage")
    public Observable<RouterResult> gotoMarketFragment(String jsonStr){

        // requestCode must be stored as a string, because the value is cast to String before
        // Integer.parseInt. For example, {"requestCode":"12"} opens the fragment expecting a
        // result with request code 12.
        HashMap map = JsonParser.parseToObj(jsonStr,HashMap.class);

        RouterResult result = new RouterResult();
        Bundle bundle = new Bundle();
        bundle.putString("showType","marketing");

        if (map.containsKey("requestCode")) {
            JumpPageHelper.showSimplePage(ActivityLifecycler.getInstance().getCurrentActivity(),
                    "car.wuba.saas.market.view.fragment.CSTMktgPageFragment"
                    , bundle,Integer.parseInt((String)map.get("requestCode")));
        } else {
            // Without requestCode the same fragment opens and no result is expected.
            JumpPageHelper.showSimplePage(ActivityLifecycler.getInstance().getCurrentActivity(),
                    "car.wuba.saas.market.view.fragment.CSTMktgPageFragment"
                    , bundle);
        }

        result.setCode(1);

        return Observable.just(result);
    }

    @Action(key = "getSelectCateId")
    public Observable<RouterResult> getSelectCateId(String jsonStr) {
        RouterResult result = new RouterResult();
        // Looks up the selected category for the current activity. When none is selected, setCode
        // is never called and the result string is {}.
        CateItem cateItem = CateUtils.getSelectedCate(ActivityLifecycler.getInstance().getCurrentActivity());
        JSONObject object = new JSONObject();
        if (cateItem != null) {
            try {
                // id holds the item's class type and name its title. A JSONException sets code 4
                // and keeps whatever keys were already put.
                object.put("id", cateItem.getClassType());
                object.put("name", cateItem.getClassTitle());
                result.setCode(1);
            } catch (JSONException e) {
                e.printStackTrace();
                result.setCode(4);
            }
        }
        // The JSON text is set even after a failure or when no category was found, so callers
        // always receive a string to parse.
        result.setResult(object.toString());

        return Observable.just(result);
    }

    /**
     * 打开H5,已遗弃
     */
    @Deprecated
    @Action(key = "jump2HybridActivity")
    public Observable<RouterResult> jump2HybridActivity(String jsonStr){
        return RouterReceiverJumpHelper.jump2HybridActivity(jsonStr);
    }

    /**
     * 跳转带隐式Intent
     */
    @Action(key = "jumpWithImplicit")
    public Observable<RouterResult> jumpWithImplicitIntent(String jsonStr){
        // Also the target of the fallback route in MainForUXinPaiService, which passes the auction
        // result message as this payload.
        return RouterReceiverJumpHelper.jumpWithJMPManager(jsonStr);
    }

    @Action(key = "jumpGallery")
    public Observable<RouterResult> jumpGalleryNative(String jsonStr){
        return RouterReceiverJumpHelper.jumpGalleryNative(jsonStr);
    }

    @Action(key = "jumpWebRecharge")
    public Observable<RouterResult> jump2WebRecharge(String jsonStr) {
        return RouterReceiverJumpHelper.jump2WebRecharge(jsonStr);
    }

    @Action(key = "updatePushCount")
    public Observable<RouterResult> updatePushCount(String jsonStr) {
        return RouterReceiverJumpHelper.updatePushCount(jsonStr);
    }

    /**
     * 跳转至全功能菜单
     */
    @Action(key = "/allfunction_nativepage")
    public Observable<RouterResult> jumpAllFunctionPage(String jsonStr) {
        return RouterReceiverJumpHelper.jumpAllFunctionPage(jsonStr);
    }

    /**
     * 通用页面跳转到主页
     */
    @Action(key = "/homepage_nativepage")
    public Observable<RouterResult> jumpMainPage(String jsonStr) {
        // The payload is not used; the helper takes no arguments.
        return RouterReceiverJumpHelper.jumpMainPage();
    }

    /**
     * 草稿管理
     */
    @Action(key = "deleteDraftMethod")
    public Observable<RouterResult> deleteDraft(String jsonStr) {
        RouterResult result = new RouterResult();
        result.setCode(1);
        String callback = "";
        // draftId defaults to an empty string, so a payload without it still reaches deleteDraft,
        // as "".
        String draftId = "";
        String cateId = "";
        // A present JSON object without "cateId" leaves it as "", which returns code 4.
        if (!TextUtils.isEmpty(jsonStr)){
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonStr);
            if (jsonObject != null) {
                if (jsonObject.containsKey("callback")) {
                    callback = jsonObject.getString("callback");
                }
                if (jsonObject.containsKey("cateId")) {
                    cateId = jsonObject.getString("cateId");
                }
                if (jsonObject.containsKey("draftId")) {
                    draftId = jsonObject.getString("draftId");
                }
                if (TextUtils.isEmpty(cateId)) {
                    result.setCode(4);
                    return Observable.just(result);
                }
                DraftPresenterImpl draftPresenterImpl =
                new DraftPresenterImpl(Integer.parseInt(cateId));
                // The delete runs on the caller's thread before code 1 is returned, and its
                // outcome does not change the returned code.
                draftPresenterImpl.deleteDraft(draftId);
            }else{
                // Code 4 when fastjson yields no object for a non-empty payload.
                result.setCode(4);
            }
        }else{
            result.setCode(4);
        }

        return Observable.just(result);
    }

    @Action(key = "getDraftDetail")
    public Observable<RouterResult> getDraftDetail(String jsonStr) {

        // Wraps the payload in an Observable so that the draft lookup runs on the io scheduler
        // when subscribed. observeOn then delivers the result on the Android main thread, so
        // subscribers can update views directly.
        return Observable.just(jsonStr)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<RouterResult>>() {
                    @Override
                    public Observable<RouterResult> call(String jsonStr) {
                        // Debug log that shows which thread runs the lookup.
                        Log.d(TAG,"ThreadName:"+Thread.currentThread().getName());
                        RouterResult result = new RouterResult();
                        result.setCode(1);
                        String draftId = "";
                        String cateId = "";
                        // An empty payload skips the lookup and emits code 1 with no result set.
                        if (!TextUtils.isEmpty(jsonStr)){
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonStr);
                            if (jsonObject != null) {
                                if (jsonObject.containsKey("cateId")) {
                                    cateId = jsonObject.getString("cateId");
                                }
                                if (jsonObject.containsKey("draftId")) {
                                    draftId = jsonObject.getString("draftId");
                                }
                                // Unlike deleteDraft and saveDraftMethod, this uses the
                                // no-argument constructor and passes the category to getDraft
                                // instead.
                                DraftPresenterImpl draftPresenterImpl =
                                new DraftPresenterImpl();
                                // A missing or non-numeric cateId makes Integer.parseInt throw.
                                // Inside flatMap, RxJava turns that exception into onError for the
                                // subscriber instead of a RouterResult.
                                Object draftPresentInfoBean = draftPresenterImpl.getDraft(draftId, Integer.parseInt(cateId));
                                // The draft object is serialized with fastjson and becomes the
                                // result string.
                                final String resultStr = JSON.toJSONString(draftPresentInfoBean);
                                result.setResult(resultStr);
                            }else{
                                result.setCode(4);
                            }
                        }

                        return Observable.just(result);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Action(key = "saveDraftMethod")
    public Observable<RouterResult> saveDraftMethod(String jsonStr) {
        RouterResult result = new RouterResult();
        // Code starts at 1 and drops to 4 only on the failure paths below.
        result.setCode(1);

        String draftId = "";
        String dataStr = "";
        String cateId = "";
        if (!TextUtils.isEmpty(jsonStr)){
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonStr);
            if (jsonObject != null) {
                //外层json中包含data
                if (jsonObject.containsKey("data")) {
                    dataStr = jsonObject.getString("data");
                }
                // When the outer object has no data field, or that field is empty, nothing is
                // saved and code 1 is returned.
                if (!TextUtils.isEmpty(dataStr)) {

                    // data is read as text and parsed again. Its lower-case keys cateid and
                    // draftid differ from the camel-case keys read by the other draft actions.
                    com.alibaba.fastjson.JSONObject dataStrJsonObject = JSON.parseObject(dataStr);

                    //data中包含cateid
                    if (dataStrJsonObject.containsKey("cateid")) {
                        cateId = dataStrJsonObject.getString("cateid");
                    }
                    if (dataStrJsonObject.containsKey("draftid")) {
                        draftId = dataStrJsonObject.getString("draftid");
                    }
                    if (dataStrJsonObject.containsKey("data")) {
                        dataStr = dataStrJsonObject.getString("data");
                    }

                    if (TextUtils.isEmpty(cateId)) {
                        result.setCode(4);
                        return Observable.just(result);
                    }
                    // The bean is built from the whole payload, not from the inner text, so
                    // getData reflects the outer data field. The cateid read above only chooses
                    // the presenter's category.
                    HbDraftPublishBean hbDraftPublishBean = JsonParser.parseToObj(jsonStr, HbDraftPublishBean.class);

                    DraftPresenterImpl draftPresenterImpl =
                           new DraftPresenterImpl(Integer.parseInt(cateId));

                    HbDraftPublishBean.DraftPublishBean draftPresentInfoBean = hbDraftPublishBean.getData();
                    long currentTime = System.currentTimeMillis();
                    // The save time is stamped in epoch milliseconds just before saving, which
                    // replaces any date the caller sent.
                    draftPresentInfoBean.setDate(currentTime);
                    draftPresenterImpl.saveDraft(draftPresentInfoBean);
                }
            }else{
                // Code 4 when fastjson yields no outer object; an empty payload gets code 4 in the
                // branch below.
                result.setCode(4);
            }
        }else{
            result.setCode(4);
        }

        return Observable.just(result);
    }

}
