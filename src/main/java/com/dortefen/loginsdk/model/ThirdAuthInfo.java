package com.dortefen.loginsdk.model;

/**
 * A third party's authorization of its user: the access token and the user's nickname, avatar
 * and union id.
 */
public class ThirdAuthInfo {
    private final String accessToken;
    private final String nickname;
    private final String avatarUrl;
    private final String unionId;

    public ThirdAuthInfo(String accessToken, String nickname, String avatarUrl, String unionId) {
        this.accessToken = accessToken;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.unionId = unionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUnionId() {
        return unionId;
    }
}
