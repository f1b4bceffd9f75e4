/*
 * Opens the web picture selector for "/photoSelect" and returns the chosen pictures. onAction
 * stamps request code 104 into the PageJumpBean, reads the callback name, and launches
 * MediaWebPicSelectorActivity with the bean as JSON. onActivityResult accepts only request 104,
 * with a resultCode equal to the selector's REQUEST_CODE and a non-null intent. The reply goes to
 * the callback carried inside the returned MediaCarPicBean, with its return data list serialized
 * by fastjson.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.media.video.bean.MediaCarPicBean;
import car.wuba.saas.media.video.view.activity.MediaWebPicSelectorActivity;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.NativeResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

@Action(key = "/photoSelect", requestCode = HbPhotoSelectAction.requestCode)
public class HbPhotoSelectAction extends HBAction {
    public static final int requestCode = 104;
    private String callBackName;
    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        String query = pageJumpBean.getQuery();
        if (!TextUtils.isEmpty(query)) {
            try {
                // The request code is set before the bean is serialized, so the launched screen
                // receives it in its JSON.
                pageJumpBean.setRequestCode(requestCode());
                // Any exception, such as invalid JSON, is caught, and in that case nothing is
                // launched.
                JSONObject jsonObject = JSON.parseObject(query);
                callBackName = jsonObject.getString("callback");
                MediaWebPicSelectorActivity.launchFromJson(context, JSON.toJSONString(pageJumpBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case HbPhotoSelectAction.requestCode:
                // The resultCode is compared with the selector's own REQUEST_CODE, not with a
                // standard result constant; any other value sends nothing.
                if (MediaWebPicSelectorActivity.REQUEST_CODE == resultCode) {
                    if (data != null) {
                        NativeResponse nativeResponse=(NativeResponse)data.getSerializableExtra("nativeResponse");
                        MediaCarPicBean mediaCarPicBean=(MediaCarPicBean) nativeResponse.getResObjData();
                        // A reply is sent only when the native response has non-empty resData,
                        // though its content comes from the picture bean's list.
                        if (nativeResponse != null && !TextUtils.isEmpty(nativeResponse.getResData())) {
                            HBResponse response=new HBResponse(mediaCarPicBean.getCallback(), JSON.toJSONString(mediaCarPicBean.getReturnDataList()));
                            send(context, response);
                        }
                    }
                }
                break;
        }
    }

}
