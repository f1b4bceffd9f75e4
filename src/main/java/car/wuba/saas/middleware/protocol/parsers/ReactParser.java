/*
 * Reads a React page jump given as a JSON string, which may be followed by a literal "$#%&@"
 * separator and trailing text. It puts "action" into the bean's path and "params" into its query.
 */
package car.wuba.saas.middleware.protocol.parsers;

import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.middleware.protocol.ProtocolParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ReactParser implements ProtocolParser<PageJumpBean> {

    @Override
    public PageJumpBean parse(String url) {
        // Null or empty input returns null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            PageJumpBean jumpBean = null;
            jumpBean = new PageJumpBean();
            jumpBean.setProtocol(url);

            // keep only the JSON part before the literal separator
            if(url.contains("$#%&@") && url.split("\\$#%&@")!=null && url.split("\\$#%&@").length!=0){
                url = url.split("\\$#%&@")[0];
            }

            JSONObject obj = new JSONObject(url);
            // A missing key leaves path or query null. getString coerces non-string values, so an
            // object under params becomes its JSON text.
            if(obj.has("action")){
                jumpBean.setPath(obj.getString("action"));
            }
            if(obj.has("params")){
                jumpBean.setQuery(obj.getString("params"));
            }
            Log.d("ReactParser", url);
            return jumpBean;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
