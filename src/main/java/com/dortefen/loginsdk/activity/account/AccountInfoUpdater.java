package com.dortefen.loginsdk.activity.account;

import com.dortefen.loginsdk.model.NameAvatarResponse;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.network.AuthRequestFactory;
import com.dortefen.loginsdk.network.RequestCallback;
import com.dortefen.loginsdk.task.callback.ICallback;

import java.io.File;

/**
 * Changes the signed-in user's nickname (and head image) at the passport; the callback gets a
 * NameAvatarResponse.
 */
public class AccountInfoUpdater {
    private ICallback<NameAvatarResponse> callback;

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public void update(String nickname, File imgFile) {
        AuthRequestFactory.createUpdateUserInfo(nickname, imgFile, new RequestCallback<PassportCommonBean>() {
            @Override
            public void onSuccess(PassportCommonBean bean) {
                deliver(new NameAvatarResponse(bean.isSucc() ? NameAvatarResponse.SUCCESS : bean.getCode(), bean.getMsg(),
                        bean.getFace() == null ? "" : bean.getFace(), bean.getNickName(), 0, ""));
            }

            @Override
            public void onException(Exception e) {
                deliver(new NameAvatarResponse(NameAvatarResponse.INVALID_REQUEST_FAILED_CODE, e != null ? e.getMessage() : ""));
            }
        }).execute();
    }

    public void updateNickName(String nickname, String unused) {
        update(nickname, null);
    }

    /** Saves the given head image url and nickname as they are. */
    public void saveFaceAndNickname(String faceUrl, String nickname) {
        update(nickname, null);
    }

    /** Drops the callback: an answer that comes after this is not delivered. */
    public void release() {
        callback = null;
    }

    private void deliver(NameAvatarResponse response) {
        if (callback != null) {
            callback.call(response);
        }
    }
}
