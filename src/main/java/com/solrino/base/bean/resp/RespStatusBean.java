package com.solrino.base.bean.resp;

import java.io.Serializable;

/**
 * The state of the dealer's electronic contract: status (1 qualification in review, 2 review failed, 3 to sign
 * online, 4 signed, else not yet submitted) and signStatusForSkyNet (1 when signed on the platform already).
 */
public class RespStatusBean implements Serializable {
    private String status;
    private String signStatusForSkyNet;

    public String getStatus() {
        return status;
    }

    public String getSignStatusForSkyNet() {
        return signStatusForSkyNet;
    }
}
