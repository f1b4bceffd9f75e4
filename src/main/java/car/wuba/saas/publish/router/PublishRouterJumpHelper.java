/*
 * Sends outbound router calls from the publish module to other modules' services. Each call is
 * addressed by a service URL and action name from PublishRouterParams and carries a string
 * payload, usually JSON. Every route is subscribed with no callbacks, so its result is discarded
 * here.
 */
package car.wuba.saas.publish.router;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.publish.common.ConfigUrl;
import car.wuba.saas.router.Router;
import car.wuba.saas.tools.SharedPreferencesUtil;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishRouterJumpHelper {

    /**
     * Sends serviceCityId and serviceCityName to the clue provider's select-city action. Routing
     * sits inside the try, so a JSON failure sends nothing.
     */
    public static void startSelectCity(String serciveCityId, String serviceCityname) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("serviceCityId", serciveCityId);
            jsonObject.put("serviceCityName", serviceCityname);
            Router.get().route(PublishRouterParams.PUBLISH_CLUE_SERVICE_URL, PublishRouterParams.STATRSELECTCITY, jsonObject.toString()).subscribe();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The image list is serialised with fastjson into a string, which is then nested as the
     * imageData string field next to maxSize.
     */
    public static void startSelectPic(ArrayList<LocalImage> localImages, int maxSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imageData",JSON.toJSONString(localImages));
            jsonObject.put("maxSize", maxSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so the route still fires after a JSONException, with whatever keys were
        // set.
        Router.get().route(PublishRouterParams.PUBLISH_MAIN_SERVICE_URL, PublishRouterParams.STARTSELECTPIC, jsonObject.toString()).subscribe();
    }

    /**
     * Builds a flat string map, serialised by fastjson, for the main provider's hybrid common
     * action. The city id comes from the locate_city_id preference, postsourceid and model are
     * fixed, and isNewContainer is "1". For example startPublishPage("29", 29) sends dispcateId
     * "29" and cateid "29".
     */
    public static void startPublishPage(String dispCateId,int cateId){
        String cityId = SharedPreferencesUtil.getInstance(BaseApp.getInstance().getApplicationContext()).getString("locate_city_id");
        HashMap<String ,String> params = new HashMap<>();
        params.put("displocalid",cityId);
        params.put("dispcateId",dispCateId);
        params.put("cateid",String.valueOf(cateId));
        params.put("postsourceid","31");
        params.put("model","add");
        params.put("url", ConfigUrl.publish_common_template_new_url);
        params.put("isNewContainer","1");
        Router.get().route(PublishRouterParams.PUBLISH_MAIN_SERVICE_URL, PublishRouterParams.STATRHYBRIDCOMMON, JSON.toJSONString(params)).subscribe();//接受一个hashmap 参数
    }

    /**
     * Sends an empty payload to the main provider's hybrid truck action.
     */
    public static  void statrHybirdTruck(){
        Router.get().route(PublishRouterParams.PUBLISH_MAIN_SERVICE_URL, PublishRouterParams.STARTHYBRIDTRUCK, "").subscribe();
    }
    /**
     * Wraps requestCode and query as JSON for the OLPost provider's certify list action; the
     * presenter passes 11011 and the authInfo string.
     */
    public static void jumpToCertifyListActivity(int requestCode,String query) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("requestCode", requestCode);
            jsonObject.put("query", query);
            Router.get().route(PublishRouterParams.PUBLISH_OLPOST_SERVICE_URL, PublishRouterParams.STARTCERTIFY, jsonObject.toString()).subscribe();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
