package com.dortefen.certify.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 认证 SDK 的本地配置（ppu、渠道、来源、用户），供界面重建后重新读取
 */
public class CertifyPreferences {
    private final SharedPreferences sp;

    private CertifyPreferences(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("certify_config", Context.MODE_PRIVATE);
    }

    public static CertifyPreferences get(Context context) {
        return new CertifyPreferences(context);
    }

    public String getPpu() {
        return sp.getString("ppu", null);
    }

    public void setPpu(String ppu) {
        sp.edit().putString("ppu", ppu).apply();
    }

    public String getChannel() {
        return sp.getString("channel", null);
    }

    public void setChannel(String channel) {
        sp.edit().putString("channel", channel).apply();
    }

    public String getSource() {
        return sp.getString("source", null);
    }

    public void setSource(String source) {
        sp.edit().putString("source", source).apply();
    }

    public String getUserId() {
        return sp.getString("userId", null);
    }

    public void setUserId(String userId) {
        sp.edit().putString("userId", userId).apply();
    }

    public String getRefer() {
        return sp.getString("refer", null);
    }
}
