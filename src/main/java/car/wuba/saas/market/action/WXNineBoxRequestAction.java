/*
 * Wraps the nine-box share request in an RxJava Observable keyed by info id.
 */
package car.wuba.saas.market.action;

import car.wuba.saas.baseRes.BaseAction;
import car.wuba.saas.market.common.ConfigUrl;
import car.wuba.saas.market.model.WXNineBoxShareBean;

import com.dortefen.android.library.network.http.CarHttpClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class WXNineBoxRequestAction extends BaseAction{

    /**
     * 请求接口
     * @return Observable
     */
    public Observable<WXNineBoxShareBean> doRequestShare(String infoId) {
         // The blocking GET runs inside call, on a new thread for each subscription. Nothing is
         // sent until subscribe, and each subscriber triggers its own request. The parsed bean is
         // emitted once, followed by completion.
         return Observable.create(new Observable.OnSubscribe<WXNineBoxShareBean>() {
             @Override
             public void call(Subscriber<? super WXNineBoxShareBean> subscriber) {
                 WXNineBoxShareBean bean = CarHttpClient.getInstance().get(ConfigUrl.WX_NINEBOX_URL, getRequestParams(infoId),WXNineBoxShareBean.class);
                 subscriber.onNext(bean);
                 subscriber.onCompleted();
             }
         }).subscribeOn(Schedulers.newThread());
    }

    private Map<String, String> getRequestParams(String infoId) {
        Map<String,String> paramsMap = new HashMap<>();
        // infoId is the only parameter.
        paramsMap.put("infoId", infoId);
        return paramsMap;
    }
}
