/*
 * Handles the hybrid-page action registered under "/savecarpricetag". It reads a callback name
 * from the request's JSON query and captures the hosting web view into a bitmap. It saves that
 * bitmap into the device image store and asks the media scanner to index the saved file. It then
 * reports success or failure back to the page through that callback, as a ResultResult serialised
 * to JSON.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.tools.WebviewUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.common.json.JsonParser;

import java.io.File;

@Action(key = "/savecarpricetag")
public class HbScreenCaptureAction extends HBAction {
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        try {
            String query = pageJumpBean.getQuery();
            if (!TextUtils.isEmpty(query)) {
                JSONObject jsonObject = JSON.parseObject(query);
                // Without a "callback" key nothing is captured or answered. Parse errors are only
                // printed, so the page gets no reply in that case either.
                if (jsonObject.containsKey("callback")) {
                    String callback = jsonObject.getString("callback");
                    saveScreenCapture(context, pageJumpBean, callback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void saveScreenCapture(Context context, PageJumpBean pageJumpBean, String callback) {
        try {
            // Only an HBActivity host can be captured; for any other context the method returns
            // without sending a reply.
            if (context instanceof HBActivity) {
                Bitmap bitmap = WebviewUtils.captureScreen1((HBActivity) context, ((HBActivity) context).fragment.getCrazyWebView().getRealWebView());
                // insertImage returns a content URL for the stored bitmap. That URL is resolved
                // back to a file path so the scanner broadcast can carry a file URI.
                String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", "");
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                String filePath = WebviewUtils.getFilePathByContentResolver(context, Uri.parse(url));
                Log.d("HybridCommonPresenter", "filePath:" + filePath);
                Uri uri = Uri.fromFile(new File(filePath));
                intent.setData(uri);
                context.sendBroadcast(intent);
                // Code "0" with a success message tells the page the save worked.
                ResultResult result = new ResultResult();
                result.setCode("0");
                result.setMsg("保存成功");
                send(context, new HBResponse(callback, JsonParser.parseToJson(result)));
            }
        } catch (Exception e) {
            // Any exception from the capture, insert, path lookup or broadcast ends here. The page
            // then receives code "-1" with a failure message under the same callback.
            ResultResult result = new ResultResult();
            result.setCode("-1");
            result.setMsg("保存失败");
            send(context, new HBResponse(callback, JsonParser.parseToJson(result)));
            e.printStackTrace();
        }
    }


    /**
     * Plain holder for the code and message values sent back to the page.
     */
    public static class ResultResult {
        protected String code;
        protected String msg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

}
