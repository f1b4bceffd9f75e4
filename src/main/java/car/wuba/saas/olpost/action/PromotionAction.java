/*
 * Loads marketing-function data for a car category, picks the function whose sign matches the
 * caller's, and passes it to the callback only if the user may use it. getPromotionInfo builds one
 * Rx chain. The blocking HTTP request runs on a new thread, and every later stage runs on the main
 * thread. There, a failure shows a toast and stops the item by filtering it out. The vipPage field
 * is written by one stage and read by a later one. A shared flag makes sure onAfter is called only
 * once per request.
 */
package car.wuba.saas.olpost.action;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.olpost.bean.MarketingBean;
import car.wuba.saas.olpost.common.ConfigUrl;
import car.wuba.saas.olpost.router.RouterJumpHelper;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.network.http.CarHttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PromotionAction {
    /**
     * Written from the response in the map stage and read in the VIP filter stage. It is an
     * instance field, so it holds the value from the latest response.
     */
    String vipPage;
    /**
     * Returns the Subscription; unsubscribing drops any result that has not yet been delivered.
     */
    public Subscription getPromotionInfo(@NonNull final Activity activity, @NonNull final int cateId, @NonNull final int sign, @NonNull final OnGetPromotionInfoCallback callback) {
        // An array, so the anonymous classes can change it. It is set when the first filter runs,
        // so the error handler knows whether onAfter was already called.
        final boolean[] afterCalled = {false};
        return Observable.create(new Observable.OnSubscribe<MarketingBean>() {
            @Override
            public void call(Subscriber<? super MarketingBean> subscriber) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("cateid", String.valueOf(cateId));
                // displocalId is the user's default city only when isVip() is positive, otherwise
                // "0". currlocalId is the stored located city, or "0" when it is blank or missing.
                params.put("displocalId", User.getInstance().isVip() > 0 ? String.valueOf(User.getInstance().getCityDefaultID()) : "0");
                String currlocalId = SharedPreferencesUtil.getInstance(activity).getString("locate_city_id");
                params.put("currlocalId", StringUtils.isBlank(currlocalId) || StringUtils.isEmpty(currlocalId) ? "0" : currlocalId);
                // This call is synchronous, which is why the chain subscribes on a new thread. An
                // exception here reaches the error handler instead of onNext.
                MarketingBean marketingBean = CarHttpClient.getInstance().get(ConfigUrl.MARKETING_URL, params, MarketingBean.class);
                subscriber.onNext(marketingBean);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<MarketingBean, Boolean>() {
                    @Override
                    public Boolean call(MarketingBean marketingBean) {
                        // onAfter runs before any validation, so the caller learns the request has
                        // ended whether or not the response is usable.
                        callback.onAfter();
                        afterCalled[0] = true;
                        if (marketingBean == null) {
                            WBToast.make(activity, "服务器异常，请稍候再试", Style.FAIL).show();
                            return false;
                        }
                        if (marketingBean.getRespCode() != 0) {
                            WBToast.make(activity, marketingBean.getErrMsg(), Style.FAIL).show();
                            return false;
                        }
                        if (marketingBean.getRespData() == null) {
                            WBToast.make(activity, "数据异常", Style.FAIL).show();
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Func1<MarketingBean, List<MarketingBean.MarketFunctions>>() {
                    @Override
                    public List<MarketingBean.MarketFunctions> call(MarketingBean marketingBean) {
                        vipPage = marketingBean.getRespData().getVipPage();
                        return marketingBean.getRespData().getFunctions();
                    }
                })
                .filter(new Func1<List<MarketingBean.MarketFunctions>, Boolean>() {
                    @Override
                    public Boolean call(List<MarketingBean.MarketFunctions> marketFunctions) {
                        if (marketFunctions == null || marketFunctions.size() == 0) {
                            WBToast.make(activity, "数据异常", Style.FAIL).show();
                            return false;
                        }
                        return true;
                    }
                })
                .flatMap(new Func1<List<MarketingBean.MarketFunctions>, Observable<MarketingBean.FunctionsItem>>() {
                    @Override
                    public Observable<MarketingBean.FunctionsItem> call(List<MarketingBean.MarketFunctions> functionsList) {
                        // Scans every group. The break leaves only the inner loop, so the item
                        // kept is the first match within the last group that has one. If no item's
                        // sign matches, it is null.
                        MarketingBean.FunctionsItem targetItem = null;
                        for (int i = 0; i < functionsList.size(); i++) {
                            MarketingBean.MarketFunctions marketFunctions = functionsList.get(i);
                            List<MarketingBean.FunctionsItem> functionsItems = marketFunctions.getItems();
                            // getItems() is used without a null check, so each group needs a
                            // non-null item list; otherwise the exception goes to the error
                            // handler.
                            for (int j = 0; j < functionsItems.size(); j++) {
                                MarketingBean.FunctionsItem functionsItem = functionsItems.get(j);
                                if (functionsItem.getSign() == sign) {
                                    targetItem = functionsItem;
                                    break;
                                }
                            }
                        }
                        return Observable.just(targetItem);
                    }
                })
                .filter(new Func1<MarketingBean.FunctionsItem, Boolean>() {
                    @Override
                    public Boolean call(MarketingBean.FunctionsItem functionsItem) {
                        if (functionsItem == null) {
                            WBToast.make(activity, "服务器异常，请稍候再试", Style.FAIL).show();
                            return false;
                        }
                        // isVip 0 means the function is open to everyone. Otherwise the user must
                        // hold the membership for this category. Without it, the user is sent to
                        // the VIP page when one was returned, or else shown a toast.
                        if (functionsItem.getIsVip() == 0) {
                            return true;
                        }
                        if (isVip(cateId)) {
                            return true;
                        } else {
                            if (!TextUtils.isEmpty(vipPage)) {
                                RouterJumpHelper.startHybridActivity("开通会员", vipPage, null);
                            } else {
                                WBToast.make(activity, "数据异常，请稍候重试", Style.FAIL).show();
                            }
                            return false;
                        }
                    }
                })
                .subscribe(new Action1<MarketingBean.FunctionsItem>() {
                    @Override
                    public void call(MarketingBean.FunctionsItem functionsItem) {
                        callback.callback(functionsItem);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Covers errors thrown before the first filter ran, such as a failed
                        // request, so onAfter is called exactly once either way.
                        if (!afterCalled[0]) {
                            callback.onAfter();
                        }
                        WBToast.make(activity, "服务器异常，请稍候再试", Style.FAIL).show();
                    }
                });

    }

    /**
     * Maps each category id named in the case comments (passenger, commercial, engineering, heavy
     * truck) to its own membership flag on User, where 1 means member. Any other id returns false.
     */
    private boolean isVip(int cateid){
        switch (cateid){
            //乘用
            case 29:
                return User.getInstance().isVip() == 1;
            //商用
            case 4293:
                return User.getInstance().getIsKcVip() == 1;
            //工程
            case 4291:
                return User.getInstance().getIsGccVip() == 1;
            //重卡
            case 4292:
                return User.getInstance().getIsHcVip() == 1;
        }
        return false;
    }

    /**
     * callback receives only an item that passed every check; onAfter marks the end of the
     * request.
     */
    public interface OnGetPromotionInfoCallback {
        void callback(MarketingBean.FunctionsItem functionsItem);

        void onAfter();
    }
}
