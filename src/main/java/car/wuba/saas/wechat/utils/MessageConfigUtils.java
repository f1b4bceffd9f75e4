/*
 * Holds per-user caches and Rx pipelines for the IM module's visitor features, keyed by the
 * current User uid. The gray-scale and subscribe switches come from a single WX_REPLY_CONFIG
 * request that fills both caches at once; later calls use the cached value. getVisitorData and
 * getVisitorNumber use the gray-scale switch to choose their request parameters, and goToSubscribe
 * uses it to choose between a web page and an RN page. The class also keeps a per-user list of
 * Talk objects, checks the IM connection state and shows a relogin dialog. Callers share one
 * instance through newInstance.
 */
package car.wuba.saas.wechat.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.router.Router;
import car.wuba.saas.tools.NetworkDetection;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;
import car.wuba.saas.wechat.AccountSessionManager;
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.model.ConfigParamBean;
import car.wuba.saas.wechat.model.MessageCountBean;
import car.wuba.saas.wechat.model.VisitorResponseBean;
import car.wuba.saas.wechat.model.VisitorSubscriptionBean;
import car.wuba.saas.wechat.router.RouterJumpHelper;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.android.library.common.json.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MessageConfigUtils {

    /**
     * Private, so the holder class is the only place an instance is created.
     */
    private MessageConfigUtils() {
    }

    /**
     * Returns the list stored for the current uid, or null if none is stored; the lock guards only
     * the map lookup, not the returned list.
     */
    public List<Talk> getMessageCache() {
        synchronized (messageCache) {
            return messageCache.get(User.getInstance().getUid());
        }
    }

    /**
     * Replaces any list already stored for the current uid; other users' entries are left alone.
     */
    public void setMessageCache(List<Talk> messageCache) {
        synchronized (this.messageCache) {
            this.messageCache.put(User.getInstance().getUid(),messageCache);
        }
    }

    /**
     * Plain HashMaps, each accessed while holding its own lock; they are read on io threads and
     * written from the HTTP callback on the main thread.
     */
    private HashMap<Long, Boolean> cache = new HashMap<>();
    /**
     * Keyed by uid, so each user sees only the list stored while that user was current.
     */
    private HashMap<Long, List<Talk>> messageCache = new HashMap<>();

    /**
     * 判断IM是否被踢下线或未正常登录
     */
    public boolean isIMKickOff(Context context) {
        ClientManager clientManager = ClientManager.getInstance();
        int Login_Status = clientManager.getConnectionStatus();
        // Counts as kicked off for status 4, for status 0 while the network is connected, and for
        // status 3 when the client reports it is not logged in; any other status returns false.
        if (Login_Status == 4
                || (Login_Status == 0
                && NetworkDetection.getIsNetworkConnected(context))
                || (Login_Status == 3 && !ClientManager.getInstance().isLoggedIn())) {
            return true;
        }
        return false;
    }

    /**
     * 弹出对话框，提示登陆失败
     */
    public void showLoginDialog(final Context context) {
        // Cancel only dismisses the dialog; the relogin button dismisses it and then starts login
        // with the current uid as a string.
        final GeneralDialog dialog = new GeneralDialog(context);
        dialog.setTitle("提示");
        dialog.setViewType(2);
        dialog.setContent(new SpannableString("您的账号已在其他地方登录"));
        dialog.setNegativeButton("取消", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog object, View view) {
                object.dismiss();
            }
        });
        dialog.setPositiveButton("重新登录", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog object, View view) {
                object.dismiss();
                AccountSessionManager.getInstance().login(String.valueOf(User.getInstance().getUid()));
            }
        });
        dialog.setPositiveButtonTextColor(Color.parseColor("#FF552E"));
        dialog.setCancelByOut(false);
        dialog.show();
    }

    /**
     * Every call returns the same instance, which is created the first time the Singleton holder
     * class is initialized.
     */
    public static MessageConfigUtils newInstance() {
        return Singleton.instance;
    }

    private static class Singleton {
        private static MessageConfigUtils instance = new MessageConfigUtils();
    }

    /**
     * Clears only the subscribe cache; cacheGrayScale and messageCache keep their entries, so
     * getVisitorGaryScaleStatus keeps serving its cached value.
     */
    public void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    /**
     * On a cache miss for the current user this fetches remotely with type 1, the subscribe flag.
     */
    public Observable<Boolean> getOpenStatus() {
        // Reads the cache on an io thread; a missing entry yields null, which RxJava 1 passes on
        // to flatMap as an ordinary value.
        return Observable
                .fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        synchronized (cache) {
                            return cache.get(User.getInstance().getUid());
                        }
                    }
                }).flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean openStatus) {
                        // On a miss the HTTP fetch runs, and it also fills the cache for the next
                        // call.
                        if (openStatus == null) {
                            return getOpenStatusByHttp(1);
                        } else {
                            // On a hit the value is read again at subscription time instead of
                            // reusing openStatus.
                            return getOpenStatusBy();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits whatever the cache holds for the current uid when subscribed, which is null if the
     * entry has been removed since the first read.
     */
    private Observable<Boolean> getOpenStatusBy() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Boolean openStatus;
                synchronized (cache) {
                    openStatus = cache.get(User.getInstance().getUid());
                }
                subscriber.onNext(openStatus);
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type 0 emits the gray-scale flag and any other value emits the subscribe flag, while both
     * caches are filled either way. On a nonzero respCode, empty respData, a JSON error or an HTTP
     * failure the stream terminates with onError.
     */
    private Observable<Boolean> getOpenStatusByHttp(final int type) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // Both parameters are read each time the stream is subscribed, so a change of city
                // or user is picked up on the next fetch.
                Map<String, String> params = new HashMap<>();
                SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(BaseApp.getInstance());
                String cityId = preferencesUtil.getString("cityId");

                params.put("displocalId", cityId);
                params.put("serviceCityId", String.valueOf(User.getInstance().getCityDefaultID()));
                // The request starts when the stream is subscribed, and its callbacks are observed
                // on the main thread, so this Observable emits there.
                RxHttpClient.getInstance()
                        .rxGet(ConfigUrl.WX_REPLY_CONFIG, params, ConfigParamBean.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxHttpSubscribe<ConfigParamBean>() {
                            @Override
                            protected void onSuccess(ConfigParamBean data) {
                                // Any respCode other than 0 ends the stream with an error carrying
                                // errMsg.
                                if (data.getRespCode() == 0) {
                                    String respData = data.getRespData();

                                    if (!TextUtils.isEmpty(respData)) {
                                        try {
                                            JSONObject object = new JSONObject(respData);
                                            boolean garyStatus = false;
                                            boolean cityStatus = false;
                                            // When a key is absent its status stays false and no
                                            // cache entry is written, so the next lookup for that
                                            // switch goes to the network again.
                                            if (object.has("mercetool.visitor.garyscale.opencity")) {
                                                String mercetool_visitor_garyscale_opencity = object.getString("mercetool.visitor.garyscale.opencity");

                                                // Writes through newInstance rather than this; these
                                                // are the same object, because only the holder ever
                                                // constructs one.
                                                synchronized (MessageConfigUtils.newInstance().cacheGrayScale) {
                                                    MessageConfigUtils.newInstance().cacheGrayScale.put(User.getInstance().getUid(), mercetool_visitor_garyscale_opencity.equals("1"));
                                                }
                                               // Only the exact string "1" means on, and any other
                                               // value is cached as false.
                                               garyStatus = mercetool_visitor_garyscale_opencity.equals("1");
                                            }

                                            if (object.has("mercetool.subscribe.opencity")) {
                                                String mercetool_subscribe_opencity = object.getString("mercetool.subscribe.opencity");
                                                synchronized (MessageConfigUtils.newInstance().cache) {
                                                    MessageConfigUtils.newInstance().cache.put(User.getInstance().getUid(), mercetool_subscribe_opencity.equals("1"));
                                                }
                                                cityStatus = mercetool_subscribe_opencity.equals("1");
                                            }
                                            //如果type==0，返回灰度状态
                                            if (type == 0) {
                                                subscriber.onNext(garyStatus);
                                            }else {
                                                subscriber.onNext(cityStatus);
                                            }
                                            subscriber.onCompleted();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            subscriber.onError(e);
                                        }
                                    } else {
                                        subscriber.onError(new Exception("empty respData"));
                                    }
                                } else {
                                    Exception e = new Exception(data.getErrMsg());
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }
                            }

                            @Override
                            protected void onFail(int errorCode, String errorMsg) {
                                Exception e = new Exception(errorMsg);
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        });
            }
        });
    }

    /** Like cache, accessed while holding its own lock. */
    private HashMap<Long, Boolean> cacheGrayScale = new HashMap<>();

    /**
     * Uses the cached gray-scale flag for the current user if present, otherwise fetches it
     * remotely with type 0, the gray-scale flag.
     */
    public Observable<Boolean> getVisitorGaryScaleStatus() {

        // A cache hit emits the stored value with no request; a miss fetches with type 0, and any
        // error is passed on to the subscriber.
        return Observable
                .fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        synchronized (cacheGrayScale) {
                            return cacheGrayScale.get(User.getInstance().getUid());
                        }
                    }
                }).flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean openStatus) {
                        if (openStatus == null) {
                            return getOpenStatusByHttp(0);
                        } else {
                            return Observable.just(openStatus);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<VisitorResponseBean> getVisitorData(final int pageSize, final int readStatus) {
        // An error in the gray-scale lookup is replaced by false, so the list request still goes
        // out, using the values for the switch being off.
        return getVisitorGaryScaleStatus()
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        return false;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<VisitorResponseBean>>() {
                    @Override
                    public Observable<VisitorResponseBean> call(Boolean openSwitch) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("buid", String.valueOf(User.getInstance().getUid()));
                        // With the switch on, types is "1,2,3" and grayStatus is "1"; with it off,
                        // types is "1" and grayStatus is "2". The request always asks for page 1.
                        map.put("types", openSwitch ? "1,2,3" : "1");
                        map.put("page", "1");
                        map.put("pageSize", String.valueOf(pageSize));
                        map.put("readStatus", String.valueOf(readStatus));
                        map.put("grayStatus", openSwitch ? "1" : "2"); //1 开启 ; 2 关闭
                        return RxHttpClient
                                .getInstance()
                                .rxPost(ConfigUrl.WX_VISITOR_LIST, map, VisitorResponseBean.class);
                    }
                });
    }

    public Observable<MessageCountBean> getVisitorNumber() {
        // Works like getVisitorData: a lookup error falls back to false, and the count request
        // sends only buid and grayStatus.
        return getVisitorGaryScaleStatus()
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        return false;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<MessageCountBean>>() {
                    @Override
                    public Observable<MessageCountBean> call(Boolean openSwitch) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("buid", String.valueOf(User.getInstance().getUid()));
                        map.put("grayStatus", openSwitch ? "1" : "2"); //1 开启 ; 2 关闭
                        return RxHttpClient
                                .getInstance()
                                .rxGet(ConfigUrl.WX_VISITOR_COUNT, map, MessageCountBean.class);
                    }
                });
    }

    public void goToSubscribe(VisitorTalk conversation, final VisitorSubscriptionBean visitorSubscriptionBean) {
        // The empty onError means a failed lookup leads to no navigation at all.
        getVisitorGaryScaleStatus().subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // With the gray-scale switch on, the user is routed to a web page; otherwise the
                // bean is serialized to JSON and opens RN page "10028".
                if (aBoolean) {
                    String url = "";
                    // For example, code 103 maps to "1" and gives projectId=3, code 106 maps to
                    // "3" and gives projectId=4, and code 200 maps to "4" and falls to the
                    // default, also projectId=4.
                    switch (getSubTypeWithCode(visitorSubscriptionBean.getCode())) {
                        case "1":
                        case "2":
                            url = "https://api.dealer-portal.example/ershouche/subscribe/visitor?projectId=3&respCode=" + visitorSubscriptionBean.getCode();
                            break;
                        case "3":
                            url = "https://api.dealer-portal.example/ershouche/subscribe/visitor?projectId=4&respCode=" + visitorSubscriptionBean.getCode();
                            break;
                        default:
                            url = "https://api.dealer-portal.example/ershouche/subscribe/visitor?projectId=4&respCode=" + visitorSubscriptionBean.getCode();
                            break;
                    }
                    // Serialized as {"data":{"url":...,"jumpParameter":{"isNewContainer":"1"}}}
                    // and then percent-encoded so that it can travel as a single query value.
                    Data data = new Data();
                    data.url = url;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("isNewContainer", "1");
                    data.jumpParameter = map;
                    Query query = new Query();
                    query.data = data;

                    String queryString = JsonParser.parseToJson(query);
                    queryString = Uri.encode(queryString, "UTF-8");
                    Router.get().route("CarRouter://mainProvider/mainForMarket", "jumpWithImplicit",
                            "wubacst://jumppage/commonWebPage?query=" + queryString);

                } else {
                    RouterJumpHelper.startRNPage("10028", JsonParser.parseToJson(visitorSubscriptionBean));
                }
            }

            private String getSubTypeWithCode(int code) {
                switch (code) {
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                        return "1";
                    case 105:
                    case 106:
                    case 107:
                    case 108:
                        return "3";
                    default:
                        return "4";
                }
            }
        });


    }

    /**
     * The field names become the JSON keys of the routed query, so renaming them changes the
     * payload.
     */
    static class Query {
        public Data data;
    }

    static class Data {
        public String url;
        public HashMap<String, String> jumpParameter;
    }

    /**
     * Fire-and-forget request; the response is ignored and any error is only logged.
     */
    public void quickResponse(String visitorId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("visitorId", String.valueOf(visitorId));
        // subscribeOn puts the request on an io thread, and observeOn delivers both the ignored
        // result and the logged error on the main thread.
        RxHttpClient
                .getInstance()
                .rxGet(ConfigUrl.GET_QUICK_RESPONSE, map, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
