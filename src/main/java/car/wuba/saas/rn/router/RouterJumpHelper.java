/*
 * Static shortcuts that send requests to the main module's wechat route through the shared Router,
 * using action names from WechatRouterParams. The first three discard the returned Observable, so
 * their results are not observed. getBuildConfigDebug returns it to the caller.
 */
package car.wuba.saas.rn.router;

import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

import static car.wuba.saas.rn.router.WechatRouterParams.MAIN_GET_BUILD_DEBUG;
import static car.wuba.saas.rn.router.WechatRouterParams.START_KICK_OFF;
import static car.wuba.saas.rn.router.WechatRouterParams.START_LAUNCH_NOTIFICATION;
import static car.wuba.saas.rn.router.WechatRouterParams.START_MAIN;
import static car.wuba.saas.rn.router.WechatRouterParams.WECHAT_ROUTER;

public class RouterJumpHelper {

    public static void startMainActivity() {
        // An empty string is passed as the parameter when the action needs none.
        Router.get().route(WECHAT_ROUTER, START_MAIN, "");
    }

    public static void startKickOff() {
        Router.get().route(WECHAT_ROUTER, START_KICK_OFF, "");
    }

    public static void startLaunchActivityNotification(String content, String title) {
        // Encodes title and content as a JSON object such as {"content":"...","title":"..."}.
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("title", title);

        Router.get().route(WECHAT_ROUTER, START_LAUNCH_NOTIFICATION, JsonParser.parseToJson(map));
    }

    public static Observable<RouterResult> getBuildConfigDebug(){
        return Router.get().route(WECHAT_ROUTER, MAIN_GET_BUILD_DEBUG, "");
    }

}
