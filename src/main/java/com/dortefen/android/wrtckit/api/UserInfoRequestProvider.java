package com.dortefen.android.wrtckit.api;

/**
 * The host app's user-info request, handed to the call kit (WRTCManager.setUserInfoRequestProvider).
 */
public interface UserInfoRequestProvider {

    void requestUserInfoAsync(String token, int source, String cateId, int userRole, GetUserInfoCb callback);

    interface GetUserInfoCb {
    }
}
