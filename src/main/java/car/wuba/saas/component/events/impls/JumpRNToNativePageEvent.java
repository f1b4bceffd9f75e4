package car.wuba.saas.component.events.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.component.view.protocol.react.RNToNativePageProtocol;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.core.RouterLoader;

import com.alibaba.fastjson.JSON;

/**
 * The RN page's "CSTLoadPageRNNative": the query is a {@link RNToNativePageProtocol} whose pagePath names a native
 * page's router path (e.g. "/content_nativepage_cluePage"); the page is opened through the service that registers
 * that path, which reads the same query (subTabIndex, jumpParameter…). A path no service registers opens nothing.
 */
public class JumpRNToNativePageEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String param) {
        try {
            RNToNativePageProtocol protocol = JSON.parseObject(param, RNToNativePageProtocol.class);
            String url = RouterLoader.getUrlByPath(protocol.getPagePath());
            if (!TextUtils.isEmpty(url)) {
                Router.get().route(url, protocol.getPagePath(), param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
