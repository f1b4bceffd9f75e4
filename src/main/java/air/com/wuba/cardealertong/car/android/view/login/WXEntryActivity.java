/*
 * Receives WeChat SDK responses and routes them by the static isShare flag. When the flag is
 * false, the login SDK's base handling runs. When it is true, the response is treated as a share
 * result: a success or failure toast is shown and the activity finishes. Code that starts a share
 * must set isShare to true beforehand for its result to be handled here.
 */
package air.com.wuba.cardealertong.car.android.view.login;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.utils.StringUtils;

import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.dortefen.loginsdk.wxapi.WXCallbackEntryActivity;

/**
 * 重载了{@link WXCallbackEntryActivity},用于处理微信回调，分享结果在此处理
 */
public class WXEntryActivity extends WXCallbackEntryActivity {

    public static boolean isShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (isShare == false) {
            super.onResp(baseResp);
        } else {
            doShareRespOpt(baseResp);
        }

    }

    private void doShareRespOpt(BaseResp baseResp) {
        int respCode = baseResp.errCode;
        String text = null;
        // The flag is reset at once, so the next WeChat response goes back to the login handling
        // unless a new share sets it again.
        isShare = false;
        // Only ERR_OK counts as success; every other code, such as a user cancel, shows the
        // failure text.
        switch (respCode) {
            case BaseResp.ErrCode.ERR_OK:
                text = "分享成功";
                break;
            default:
                text = "分享失败";
                break;
        }
        if (!StringUtils.isNullOrEmpty(text)) {
            // The application context is used so the toast does not depend on this activity, which
            // finishes right after.
            Toast.makeText(App.getApp(), text, Toast.LENGTH_LONG).show();
        }
        finish();
    }

}
