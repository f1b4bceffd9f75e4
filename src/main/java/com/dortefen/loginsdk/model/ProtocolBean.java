/*
 * Describes one agreement shown to the user: its display name, its link and the Activity class
 * that opens it.
 */
package com.dortefen.loginsdk.model;

import android.app.Activity;

import androidx.annotation.Keep;

@Keep
public class ProtocolBean {
    public String protocolName; //协议名
    public String protocolLink; //协议链接地址
    public Class<? extends Activity> protocolPage; //协议页面
}
