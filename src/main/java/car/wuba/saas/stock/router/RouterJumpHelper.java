/*
 * Static entry points that send the stock module's navigation requests through Router to other
 * modules. Each method builds a payload and calls Router.get().route with one address and one
 * action from RouterConstants. The payload is an empty string, a raw string, or a JSON object
 * serialized with toString. Hybrid-page launches share one shape: "title", "url", and "params",
 * where params is a second JSON object stored as a string rather than nested. Exceptions raised
 * while building JSON or routing are caught and printed, so callers get no failure signal; only
 * startMaintain subscribes to the returned observable.
 */
package car.wuba.saas.stock.router;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.stock.common.ConfigUrl;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.ArrayList;

import org.json.JSONObject;

import rx.functions.Action1;

public class RouterJumpHelper {

    /**
     * The empty-string payload carries no arguments to the target action.
     */
    public static void jump2PublishBrandActivity() {
        Router.get().route(RouterConstants.MAIN_ROUTER, RouterConstants.ACTION_BRAND, "");
    }

    public static void jump2CarManagerActivity() {
        Router.get().route(RouterConstants.OLPOST_ROUTER, RouterConstants.ACTION_ESC_MANAGER, "");
    }

    /**
     * The arguments go out under the keys "pic", "infoId" and "cateId"; note that cIds is sent as
     * "cateId".
     */
    public static void startWXMarket(String inPic, String infoId, String cIds) {
        JSONObject json = new JSONObject();
        try {
            json.put("pic", inPic);
            json.put("infoId", infoId);
            json.put("cateId", cIds);
            Router.get().route(RouterConstants.MARKET_ROUTER, RouterConstants.START_WXMARKET_ACTION, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key mapping differs from the argument names: type goes under "cateId", infoId under
     * "postId", infoListId under "displocalId" and categoryID under "dispcateId". The "model" key
     * is always "stock".
     */
    public static void modifyCarInfo(long infoId, String infoListId, String categoryID, int type) {
        try {
            JSONObject json = new JSONObject();
            json.put("cateId", type);
            json.put("postId", infoId);
            json.put("displocalId", infoListId);
            json.put("dispcateId", categoryID);
            json.put("model","stock");
            Router.get().route(RouterConstants.MAIN_ROUTER,RouterConstants.ACTION_GOSYNC_HYBRID, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void startSyncManagerActivity(String infoId, String cIds) {
        try {
            JSONObject json = new JSONObject();
            json.put("title", "同步管理");
            // String.format fills the SAAS_H5_MODEL_URL template with the integer 5, so the
            // template must contain a matching format specifier.
            json.put("url", String.format(ConfigUrl.SAAS_H5_MODEL_URL, Integer.valueOf(5)));
            JSONObject jsonObject = new JSONObject();
            // The keys are lowercase here ("infoid", "cateid"), unlike the camelCase used in
            // startPriceLabel; keep each spelling exactly as it is.
            jsonObject.put("infoid", infoId);
            jsonObject.put("cateid", cIds);
            // params is stored as the inner object's toString text, so the receiver gets a JSON
            // string that it must parse a second time.
            json.put("params", jsonObject.toString());
            Router.get().route(RouterConstants.MAIN_ROUTER, RouterConstants.ACTION_HYBRID_COMMON, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startPriceLabel(String infoId, String cId) {
        try {
            JSONObject json = new JSONObject();
            json.put("title", "制作价签");
            json.put("url", ConfigUrl.CST_CHEJIAQIAN_URL);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("infoId", infoId);
            jsonObject.put("cateId", cId);
            // The flag is sent as the string "1", not as a number or boolean.
            jsonObject.put("isWholeDocumentDraw", "1");
            json.put("params", jsonObject.toString());
            Router.get().route(RouterConstants.MAIN_ROUTER, RouterConstants.ACTION_HYBRID_COMMON, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startPriceHelper(String carInfo) {
        try {
            JSONObject json = new JSONObject();
            //定价助手url
            json.put("title", "定价助手");
            json.put("url", "https://carprice.example");

            //传车源信息json
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("from", "app_cst_stock");
            jsonObject.put("clientsrc", "304");
            // carInfo is stored as a string value, so JSON text passed in arrives escaped inside
            // params rather than as a nested object.
            jsonObject.put("data", carInfo);
            json.put("params", jsonObject.toString());
            Router.get().route(RouterConstants.MAIN_ROUTER, RouterConstants.ACTION_HYBRID_COMMON, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startMaintain(String vin) {
        try {
            JSONObject json = new JSONObject();
            json.put("title", "维修保养记录");
            json.put("url", "https://static.example/car/app/2015/cstQuery.html");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vin", vin);
            // The current user's uid is converted to a string before it is sent.
            jsonObject.put("userid", String.valueOf(User.getInstance().getUid()));
            json.put("params", jsonObject.toString());
            // This is the only helper that subscribes to the route result; it prints the
            // RouterResult to standard output.
            Router.get().route(RouterConstants.MAIN_ROUTER, RouterConstants.ACTION_HYBRID_COMMON, json.toString()).subscribe(new Action1<RouterResult>() {
                @Override
                public void call(RouterResult routerResult) {
                    System.out.println("-----" + routerResult);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's params string is forwarded unchanged as the payload.
     */
    public static void jump2MatCustomer(String params) {
        Router.get().route(RouterConstants.CRM_ROUTER, RouterConstants.MAT_CUSTOMER_ACTION, params);
    }

    public static void jump2PicPreview(ArrayList<String> list, int type) {
        try {
            JSONObject json = new JSONObject();
            // type is sent under "position". JsonParser serializes the list to JSON text, which is
            // stored as a string under "pics".
            json.put("position", type);
            json.put("pics", JsonParser.parseToJson(list));
            Router.get().route(RouterConstants.MAIN_ROUTER, RouterConstants.ACTION_PIC_PREVIEW, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void jump2MediaPlayerActivity(String videoUrl){
        // The URL itself is the whole payload, with no JSON wrapper.
        Router.get().route(RouterConstants.MAIN_ROUTER, RouterConstants.ACTION_MEDIA_PLAYER, videoUrl);
    }

    public static void jump2Gallery(String videoUrl){
        // Like the media player jump, the argument is sent raw, here to the gallery action.
        Router.get().route(RouterConstants.MAIN_ROUTER, RouterConstants.ACTION_GALLERY, videoUrl);
    }


    public static void jump2GCCManager() {
        // The three manager jumps differ only in the action name; each sends an empty payload to
        // OLPOST_ROUTER.
        Router.get().route(RouterConstants.OLPOST_ROUTER, RouterConstants.ACTION_GCC_MANAGER, "");
    }

    public static void jump2HCManager() {
        Router.get().route(RouterConstants.OLPOST_ROUTER, RouterConstants.ACTION_HC_MANAGER, "");
    }

    public static void jump2KCManager() {
        Router.get().route(RouterConstants.OLPOST_ROUTER, RouterConstants.ACTION_KC_MANAGER, "");
    }

    /**
     * 启动供需查询页
     */
    public static void startSupplyActivity(String infoId) {
        try {
            JSONObject json = new JSONObject();
            json.put("title", "供需查询");
            json.put("url", ConfigUrl.CST_SUPPLY_SEARCH_URL);

            //传车源id
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("infoId", infoId);
            json.put("params", jsonObject.toString());
            Router.get().route(RouterConstants.MAIN_ROUTER, RouterConstants.ACTION_HYBRID_COMMON, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
