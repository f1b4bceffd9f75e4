package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;

import com.alibaba.fastjson.JSON;

import rx.functions.Action1;

/**
 * The page's "/callRouter": the query ({"url": …, "callback": …}) names a router address
 * (CarRouter://provider/service?query=…), routed to the app's providers; the service's result goes
 * back through the listener.
 */
public class RouterEvent extends BasicEvent {

    public interface OnRouterListener {
        void onRouterCallback(String state);
    }

    private OnRouterListener onRouterListener;

    public void setOnRouterListener(OnRouterListener onRouterListener) {
        this.onRouterListener = onRouterListener;
    }

    @Override
    public void doEvent(Context context, String param) {
        String url;
        try {
            url = JSON.parseObject(param).getString("url");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Router.get().route(url).subscribe(new Action1<RouterResult>() {
            @Override
            public void call(RouterResult result) {
                if (onRouterListener != null) {
                    onRouterListener.onRouterCallback(result.getResult());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                e.printStackTrace();
            }
        });
    }
}
