package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solrino.base.ui.SignWebActivity;
import com.solrino.base.webview.BaseWebViewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Group "Base" of the auction base module, as ARouter's annotation processor writes it: each
 * @Route path with its class and the types of its @Autowired fields (8 string, 0 boolean).
 */
public class ARouter$$Group$$Base implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        Map<String, Integer> web = new HashMap<>();
        web.put("title", 8);
        web.put("url", 8);
        web.put("canGoBack", 0);
        web.put("interceptUrl", 8);
        atlas.put("/Base/CommonWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, BaseWebViewActivity.class,
                "/Base/CommonWebViewActivity", "Base", web, -1, Integer.MIN_VALUE));
        Map<String, Integer> sign = new HashMap<>();
        sign.put("url", 8);
        sign.put("title", 8);
        sign.put("successUrl", 8);
        atlas.put("/Base/SignWeb", RouteMeta.build(RouteType.ACTIVITY, SignWebActivity.class,
                "/Base/SignWeb", "Base", sign, -1, Integer.MIN_VALUE));
    }
}
