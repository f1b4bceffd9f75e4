/*
 * Handles a VIN request given as JSON with type, vin and desc. "scan" routes to the VIN code
 * activity, and "manual" shows a PublishVINCodeDialog prefilled with vin and desc. Confirming that
 * dialog sends code "0", the entered VIN and an empty cstvinpic to the callback listener. Other
 * types do nothing, and a destroyed or finishing Activity is skipped before parsing.
 */
package car.wuba.saas.component.events.impls;

import android.app.Activity;
import android.content.Context;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.publish.view.PublishVINCodeDialog;
import car.wuba.saas.router.Router;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class VinCodeEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String jsonStr) {
        try {
            if (true&&context instanceof Activity && ((Activity)context).isDestroyed()){
                return;
            }
            if (true&&context instanceof Activity && ((Activity)context).isFinishing()){
                return;
            }
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            String type = jsonObject.getString("type");
            String vin = jsonObject.getString("vin");
            String desc = jsonObject.getString("desc");
            // A missing type makes the switch throw. The exception is only printed, so nothing is
            // sent.
            switch (type){
                case "scan":
                    // Scan mode sends no result from this class.
                    Router.get().route("CarRouter://publishProvider/publishForMainService", "jumpToVINCodeActivity", "");
                    break;
                case "manual":
                    PublishVINCodeDialog vinCodeDialog = new PublishVINCodeDialog(context);
                    vinCodeDialog.setVinStr(vin);
                    vinCodeDialog.setDesc(desc);
                    vinCodeDialog.setOnSureClick(new PublishVINCodeDialog.VinSureClick() {
                        @Override
                        public void onSureClick(String vin) {
                            VinCodeEventResultBean resultBean = new VinCodeEventResultBean("0", vin, "");
                            // Called without a null check, so a callback listener must be set
                            // before the user confirms.
                            getCallbackListener().onResult(JSON.toJSONString(resultBean));
                        }
                    });
                    vinCodeDialog.show();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Result sent back after a manual entry; for example, confirming "ABC" gives code "0", vin
     * "ABC" and cstvinpic "".
     */
    public static class VinCodeEventResultBean{
        private String code;
        private String vin;
        private String cstvinpic;

        public VinCodeEventResultBean(){}

        public VinCodeEventResultBean(String code, String vin, String cstvinpic) {
            this.code = code;
            this.vin = vin;
            this.cstvinpic = cstvinpic;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getCstvinpic() {
            return cstvinpic;
        }

        public void setCstvinpic(String cstvinpic) {
            this.cstvinpic = cstvinpic;
        }
    }

}
