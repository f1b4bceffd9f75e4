/*
 * Opens the media manager for "/picselect" and returns its data to the page. onAction stamps
 * request code 103 into the PageJumpBean, stores the callback name, and launches
 * MediaManagerActivity with the bean as JSON. onActivityResult handles only request 103 with
 * result code 111 and a non-null intent. It replies to the stored callBackName with the
 * MediaQueryBean's data serialized by fastjson, so onAction must run first for the reply to have a
 * name.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.media.video.bean.MediaQueryBean;
import car.wuba.saas.media.video.view.activity.MediaManagerActivity;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.NativeResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

@Action(key = "/picselect", requestCode = HbPhotoSelectUploadAction.requestCode)
public class HbPhotoSelectUploadAction extends HBAction {
    public static final int requestCode = 103;
    String callBackName;

    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        String query = pageJumpBean.getQuery();
        if (!TextUtils.isEmpty(query)) {
            try {
                // The request code is set before the bean is serialized, so the launched screen
                // receives it in its JSON.
                pageJumpBean.setRequestCode(requestCode());
                JSONObject jsonObject = JSON.parseObject(query);
                // This name is kept in the field and read again later in onActivityResult; any
                // exception before the launch is caught and nothing opens.
                callBackName = jsonObject.getString("callback");
                MediaManagerActivity.launchFromJson(context, JSON.toJSONString(pageJumpBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case HbPhotoSelectUploadAction.requestCode:
                // Only result code 111 is handled; any other result, or a missing intent, sends
                // nothing to the page.
                if (111 == resultCode) {
                    if (data != null) {
                        NativeResponse nativeResponse = (NativeResponse) data.getSerializableExtra("nativeResponse");
                        MediaQueryBean mediaQueryBean = (MediaQueryBean) nativeResponse.getResObjData();
                        // The reply requires non-empty resData, while the data sent comes from the
                        // query bean's getData().
                        if (nativeResponse != null && !TextUtils.isEmpty(nativeResponse.getResData())) {
                            HBResponse response = new HBResponse(callBackName, JSON.toJSONString(mediaQueryBean.getData()));
                            send(context, response);
                        }
                    }
                }
                break;
        }
    }
}
