package com.solrino.base.bean.resp;

import java.io.Serializable;

/**
 * The state of the dealer's e-sign qualification.
 */
public class RespSignState implements Serializable {
    private String status;
    private boolean showSignDialog;
    private String hasImg;
    private String img;
    private String unPassReason;

    public String getStatus() {
        return status;
    }

    public boolean isShowSignDialog() {
        return showSignDialog;
    }

    public String getHasImg() {
        return hasImg;
    }

    public String getImg() {
        return img;
    }

    public String getUnPassReason() {
        return unPassReason;
    }
}
