/*
 * Static helpers that send requests to the main module by routing to MAIN_PAGE with an action name
 * and a string payload. The payload is a JSON object, an encoded hybrid URL, a plain number or an
 * empty string, depending on the action.
 */
package car.wuba.saas.market.router;

import car.wuba.saas.market.model.HbDefOptBaseBean;
import car.wuba.saas.router.Router;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.hybrid.library.webview.HybridWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class RouterJumpHelper {

    @Deprecated
    public static void jumpHybridPage(String title, String url, HashMap<String, String> data) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            jsonObject.put("url", url);
            if(data!=null&&!data.isEmpty()){
                jsonObject.put("data", JsonParser.parseToJson(data));
            }

            Router.get().route(RouterConstants.MAIN_PAGE, RouterConstants.ACTION_JUMP_HYBRID,jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends {"maxNum": maxNum}; the nine-box presenter passes 9.
     */
    public static void jumpGallery(int maxNum){

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("maxNum",maxNum);
            Router.get().route(RouterConstants.MAIN_PAGE, RouterConstants.ACTION_GALLERY,jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    public static void jumpImplicit(String implicitData){
        Router.get().route(RouterConstants.MAIN_PAGE, RouterConstants.ACTION_JUMP_MGR,implicitData);
    }

    public static void jumpImplicit(String title, String url, HashMap<String, String> data) {

        HbDefOptBaseBean.Title t = new HbDefOptBaseBean.Title();
        t.setText(title);
        HbDefOptBaseBean.HbDefOptBean hbDefOptBean = new HbDefOptBaseBean.HbDefOptBean();
        hbDefOptBean.setTitle(t);

        HbDefOptBaseBean.Data dataBean = new HbDefOptBaseBean.Data();

        dataBean.setJumpParameter(data);
        dataBean.setUrl(url);
        HbDefOptBaseBean hbDefOptBaseBean = new HbDefOptBaseBean();
        hbDefOptBaseBean.setData(dataBean);
        hbDefOptBaseBean.setElements(hbDefOptBean);


        StringBuffer result = new StringBuffer();

        try {
            result.append("wubacst").append("://");
            result.append(HybridWebView.HYBRID_HOSTARR[1]).append("/");
            result.append("commonWebPage").append("?");

            result.append("query=");

            result.append(URLEncoder.encode(JSON.toJSONString(hbDefOptBaseBean), "UTF-8"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        jumpImplicit(result.toString());
    }

    /**
     * The count is sent as its decimal string; for example, 5 becomes "5".
     */
    public static void updatePushCount(int count){
        Router.get().route(RouterConstants.MAIN_PAGE, RouterConstants.ACTION_PUSH_COUNT,String.valueOf(count));
    }

    /**
     * This action carries no data, so the payload is an empty string.
     */
    public static void jumpWebRecharge() {
        Router.get().route(RouterConstants.MAIN_PAGE, RouterConstants.ACTION_WEB_RECHARGE,"");
    }
}
