/*
 * Lets a hybrid page read or write values kept in its host HBActivity's fragment. The query is
 * bound to DataHandleBean. Type GET looks up dataKey in the page values and sends the value to the
 * callback; for the key destPageParams it instead serialises the fragment address's destination
 * params. Type POST stores data under dataKey and sends no reply. Any other type, a null query or
 * a query that fails to parse does nothing.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;

@Action(key = "/dataHandle")
public class HbDataHandleAction extends HBAction {
    @Override
    public void onAction(final Context cxt, PageJumpBean pageJumpBean) {
        String query = pageJumpBean.getQuery();
        if(query != null){
            DataHandleBean dataHandleBean = null;

            // A parse failure is printed and leaves the bean null, which the check below turns
            // into a no-op.
            try {
                dataHandleBean = JSON.parseObject(query,DataHandleBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(dataHandleBean != null){
                // Type matching is case-sensitive through TextUtils.equals, so "get" falls into
                // neither branch.
                if(TextUtils.equals("GET", dataHandleBean.getType())){
                    String result = null;
                    //特殊处理
                    if(TextUtils.equals("destPageParams", dataHandleBean.getDataKey())){
                        // Requires cxt to be an HBActivity with its fragment set. The cast and the
                        // fragment access sit outside any try block.
                        result = JSON.toJSONString(((HBActivity)cxt).fragment.getAddress().getDestPageParams());
                    } else {
                        result =  ((HBActivity)cxt).fragment.getPageCommonData().getPageValues().get(dataHandleBean.getDataKey());
                    }

                    //"callback" : "_CST_DataHandle_50011",
                    String callBackName = JSON.parseObject(query).getString("callback");

                    // The callback name is re-read from the raw query rather than taken from the
                    // bean, although both come from the same "callback" key.
                    HBResponse hbResponse = new HBResponse(callBackName, result);

                    send(cxt,hbResponse);

                } else if(TextUtils.equals("POST", dataHandleBean.getType())){
                    ((HBActivity)cxt).fragment.getPageCommonData().getPageValues().put(dataHandleBean.getDataKey(),dataHandleBean.getData());
                }
            }
        }



    }


    /*
		* POST:表示设置H5的pageValues，GET:表示获取H5的pageValues
                type = “GET”
    "dataKey" = "foreseeCanDrive"
    "data" = “”
            "callback" = "_timestamp_1531722204347_"
    */
    private static class DataHandleBean{
        private String callback;
        private String data;
        private String dataKey;
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDataKey() {
            return dataKey;
        }

        public void setDataKey(String dataKey) {
            this.dataKey = dataKey;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }
    }


}
