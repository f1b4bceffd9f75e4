/*
 * Holds string constants for the pay module; PaySDKClient looks for BLANCE_PAY inside an order's
 * payType to turn on account information.
 */
package com.obnotra.pay;

public class Config {
    //wx_appid
    public static final String WX_APP_ID="YOUR_WX_APP_ID";

    //支付来源标识
    public static final String PAY_FROM="6";
    public static final String RECHARGE_FROM="15";
    //账户充值类型  应用不用修改
    public static final String ACCOUNT_TYPE="9";
    //支付方式  标识余额支付
    public static final String BLANCE_PAY="yu_e_pay";
}
