package com.dortefen.certify;

/**
 * 认证类型，id 为认证中心的 authType（路由与列表按这些 id 取类型）
 */
public enum CertifyItem {
    REALNAME("2"),
    ZHIMA("3"),
    BANK("7"),
    WX_PAY("9"),
    MOBILE("11"),
    LegalAuth("100"),
    LICENSE("501"),
    PUBACCOUNT("700"),
    CANCELAUTH("-2"),
    FACEID("faceid"),
    FACEPLUS_NOUI("faceplus_noui");

    private final String id;

    CertifyItem(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * 按 id 取类型，没有对应的返回 null
     */
    public static CertifyItem value(String id) {
        for (CertifyItem item : values()) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }
}
