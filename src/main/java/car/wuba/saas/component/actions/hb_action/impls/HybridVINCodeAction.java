/*
 * Handles a hybrid "/getVinCode" request and answers the page through send, always under the
 * callback name that onAction last stored. onAction parses the query and keeps its "callback"
 * name. It then gives the whole query to a VinCodeEvent, whose results a VinCodeListener relays to
 * the page. When a result for request code 130 arrives, onActivityResult replies "-1" if there is
 * no code, or "0" with the code if there is one. In the "0" case it then uploads the returned
 * picture, sends a second "0" reply carrying the remote image URL, and deletes the local file.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.content.Intent;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.VinCodeEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.media.video.upload.MediaUploader;
import car.wuba.saas.media.video.upload.ServerConfig;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.charting.utils.FileUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.File;
import java.lang.ref.WeakReference;

@Action(key = "/getVinCode", requestCode = HybridVINCodeAction.VIN_REQUEST_CODE)
public class HybridVINCodeAction extends HBAction {
    /**
     * Intent extra keys that onActivityResult reads from the returned data.
     */
    public static final String VIN_RESPONSE_CODE = "vin_response_code";
    public static final String VIN_RESPONSE_PIC_PATH = "vin_response_pic_path";
    public static final int VIN_REQUEST_CODE = 130;

    //Action 的回调方法名
    private String callback;


    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        VinCodeEvent event = new VinCodeEvent();
        // A query that does not parse to an object leaves jsonObject null; there is then no
        // callback to answer, so the action ends here.
        JSONObject jsonObject = JSON.parseObject(pageJumpBean.getQuery());
        if (jsonObject == null) {
            return;
        }
        callback = jsonObject.getString("callback");
        // The listener holds only weak references to the context and this action, so a pending
        // event does not keep either of them reachable.
        event.setCallbackListener(new VinCodeListener(context, this, callback));
        event.doEvent(context, jsonObject.toJSONString());
    }

    @Override
    public void onActivityResult(final Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        if (requestCode == VIN_REQUEST_CODE) {
            if (data == null) {
                // The bean's second argument carries the VIN code and its third the image URL;
                // both stay empty in a failure reply.
                VinCodeEvent.VinCodeEventResultBean vinCodeEventResultBean = new VinCodeEvent.VinCodeEventResultBean("-1", "", "");
                send(context, new HBResponse(callback, JSON.toJSONString(vinCodeEventResultBean)));
                return;
            }
            String responseCode = data.getStringExtra(VIN_RESPONSE_CODE);
            if (StringUtils.isEmpty(responseCode)) {
                VinCodeEvent.VinCodeEventResultBean vinCodeEventResultBean = new VinCodeEvent.VinCodeEventResultBean("-1", "", "");
                send(context, new HBResponse(callback, JSON.toJSONString(vinCodeEventResultBean)));
            } else {
                VinCodeEvent.VinCodeEventResultBean vinCodeEventResultBean = new VinCodeEvent.VinCodeEventResultBean("0", responseCode, "");
                // The code reply is sent before the upload starts, so the page can receive two "0"
                // replies: first the code, then the image URL.
                send(context, new HBResponse(callback, JSON.toJSONString(vinCodeEventResultBean)));

                String responsePicPath = data.getStringExtra(VIN_RESPONSE_PIC_PATH);
                uploadImage(context, responsePicPath);
            }
        }
    }

    private void uploadImage(final Context context, String responsePicPath) {
        // With no picture path, the code reply already sent is the only answer.
        if (StringUtils.isEmpty(responsePicPath)) {
            return;
        }
        final File file = new File(responsePicPath);
        MediaUploader.getInstance().uploadFile(file, new JsonCallback<String>() {
            @Override
            public void onResponse(String response) {
                // The reply URL is the download server base plus "/p1/big/" plus the upload
                // response; for a response of "a.jpg" it ends in "/p1/big/a.jpg".
                String remoteImageUrl = ServerConfig.DOWNLOAD_SERVER_URL() + "/p1/big/" + response;
                VinCodeEvent.VinCodeEventResultBean vinCodeEventResultBean = new VinCodeEvent.VinCodeEventResultBean("0", "", remoteImageUrl);
                send(context, new HBResponse(callback, JSON.toJSONString(vinCodeEventResultBean)));
            }

            @Override
            public void onError(int errorCode, Exception exception) {
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Removes the local picture once the upload callback finishes.
                FileUtils.deleteAll(file);
            }
        });
    }


    private static class VinCodeListener implements CallbackListener {
        WeakReference<Context> mContext;
        WeakReference<HBAction> mAction;
        private String callback;

        public VinCodeListener(Context context, HBAction action, String callback) {
            this.callback = callback;
            mContext = new WeakReference(context);
            mAction = new WeakReference(action);

        }

        @Override
        public void onResult(String result) {
            // If the action has already been collected, the event result is dropped and nothing is
            // sent.
            if (mAction.get() == null) {
                return;
            }
            HBResponse callback_result = new HBResponse(
                    callback, result);
            mAction.get().send(mContext.get(), callback_result);
        }
    }


}
