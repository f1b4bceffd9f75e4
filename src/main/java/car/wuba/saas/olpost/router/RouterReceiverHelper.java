/*
 * Receives route calls that open the certification list page. Each method launches
 * CSTCertifyListActivity from the activity that ActivityLifecycler reports as current, and returns
 * an Observable that emits one RouterResult. The older method unpacks query, jsBackName and
 * requestCode from a JSON string; the newer one passes the raw string through.
 */
package car.wuba.saas.olpost.router;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.olpost.activity.CSTCertifyListActivity;
import car.wuba.saas.router.bean.RouterResult;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class RouterReceiverHelper {

    /**
     * 进入认证列表页
     *
     * Param: {"query":{}, "jsBackName":"testFunc", "requestCode":1 }
     *
     * @param param
     * @return
     */
    @Deprecated
    public static Observable<RouterResult> startCertifyListActivity(String param) {
        RouterResult result = new RouterResult();
        try {
            JSONObject jsonObject = new JSONObject(param);
            // Absent keys fall back to empty strings and a requestCode of -1, so an empty JSON
            // object still opens the page.
            String query = jsonObject.has("query") ? jsonObject.getString("query") : "";
            String jsBackName = jsonObject.has("jsBackName") ? jsonObject.getString("jsBackName") : "";
            int requestCode = jsonObject.has("requestCode") ?  jsonObject.getInt("requestCode") : -1;

            // Code 1 is set before the launch. If parsing throws, the launch is skipped and the
            // emitted result keeps whatever code RouterResult starts with.
            result.setCode(1);
            CSTCertifyListActivity.startCertifyListActivity(ActivityLifecycler.getInstance().getCurrentActivity(), query, jsBackName, requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Observable.just(result);
    }

    /**
     * 进入认证列表页
     * @param param
     * @return
     */
    public static Observable<RouterResult> startCertifyListActivityNew(String param) {
        RouterResult result = new RouterResult();
        try {
            // The code is set first and the catch covers any Exception, so a failing launch still
            // emits code 1.
            result.setCode(1);
            CSTCertifyListActivity.startCertifyListActivity(ActivityLifecycler.getInstance().getCurrentActivity(), param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Observable.just(result);
    }
}
