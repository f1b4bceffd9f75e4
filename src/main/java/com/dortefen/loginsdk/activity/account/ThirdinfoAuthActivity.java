/*
 * Hosts a ThirdAuthHelper, forwards every activity result to it, and has the helper deliver its
 * results to ThirdinfoAuthResultHandler. buildAuthInfo flattens third-party auth data into one
 * string.
 */
package com.dortefen.loginsdk.activity.account;

import android.content.Intent;
import android.os.Bundle;

import com.dortefen.loginsdk.activity.BaseFragmentActivity;
import com.dortefen.loginsdk.log.Logger2;
import com.dortefen.loginsdk.model.ThirdAuthInfo;

public class ThirdinfoAuthActivity extends BaseFragmentActivity{

    private ThirdAuthHelper authHelper;
    private String accessToken;
    private String nickname;
    private String avatarUrl;
    private String unionId;


    public static final String TAG = ThirdinfoAuthActivity.class
            .getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authHelper =new ThirdAuthHelper(this);
        authHelper.setCallback(new ThirdinfoAuthResultHandler(this));
    }

    /**
     * 将授权的信息按照  token|nick|avatar|unionid的格式拼接
     */
    public String buildAuthInfo(ThirdAuthInfo authInfo) {
        // A null authInfo yields an empty string and leaves the stored fields unchanged. Otherwise
        // the four values are saved on the activity and joined with "|": token "t", nick "n",
        // avatar "a" and union id "u" give "t|n|a|u". A null value is appended as "null" by
        // StringBuilder.
        if(authInfo == null)
            return "";
        accessToken = authInfo.getAccessToken();
        nickname = authInfo.getNickname();
        avatarUrl = authInfo.getAvatarUrl();
        unionId = authInfo.getUnionId();
        StringBuilder sb =new StringBuilder();
        sb.append(accessToken).append("|").append(nickname).append("|").append(avatarUrl).append("|").append(unionId);
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger2.debug(TAG, "onActivityResult:" + "requestCode:" + requestCode
                + " resultCode:" + resultCode);

        // 交给授权处理类处理授权结果
        if (authHelper != null) {
            authHelper.onActivityResult(requestCode, resultCode, data);
        }

    }

}
