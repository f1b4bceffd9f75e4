package com.dortefen.certify;

import android.content.Context;

/**
 * Stand-in for the certify SDK's analytics agent (page tracking): keeps the context and the
 * refer it is given, sends nothing.
 */
public class WubaAgent {
    private static final WubaAgent instance = new WubaAgent();

    private Context context;
    private String refer;

    public static WubaAgent getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void onPageEnd() {
    }
}
