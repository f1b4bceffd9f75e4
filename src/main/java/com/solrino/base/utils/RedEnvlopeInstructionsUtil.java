package com.solrino.base.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 红包车说明：列表行点红包时记下车的拍卖编号，再弹出说明
 */
public class RedEnvlopeInstructionsUtil {

    private static final RedEnvlopeInstructionsUtil INSTANCE = new RedEnvlopeInstructionsUtil();

    private String publishId;

    public static RedEnvlopeInstructionsUtil getInstance() {
        return INSTANCE;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    /** 说明框，标出所记下的车（拍卖编号）。 */
    public void showDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("红包车说明")
                .setMessage("拍卖编号" + publishId + "的车为红包车：成交并完成交易后，可获得平台发放的红包。")
                .setPositiveButton("知道了", null)
                .show();
    }
}
