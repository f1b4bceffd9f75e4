package com.dortefen.certify.out;

import com.dortefen.certify.CertifyItem;

/**
 * 认证中心 authlist 返回的一条认证状态
 */
public class CertifyQueryItem {
    private String authType;
    private int authState;

    public String getAuthType() {
        return authType;
    }

    public int getAuthState() {
        return authState;
    }

    /**
     * 对应的认证类型，未知类型为 null
     */
    public CertifyItem getCertifyItem() {
        return CertifyItem.value(authType);
    }
}
