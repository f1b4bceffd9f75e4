package com.common.gmacs.parse.contact;

/** The customer-service account that answers for a shop in a message. */
public class KfRoleParams {
    private final String kfId;
    private final int kfSource;

    public KfRoleParams(String kfId, int kfSource) {
        this.kfId = kfId;
        this.kfSource = kfSource;
    }

    public String getKfId() {
        return kfId;
    }

    public int getKfSource() {
        return kfSource;
    }
}
