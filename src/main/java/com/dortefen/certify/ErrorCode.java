/*
 * Pairs each numeric certify result code with a display message. Codes are grouped by range: small
 * local codes (0, -100, 100, 101, 1004 to 1006), then 100001 and up, 200001 and up, 300001 and up,
 * 500002, 800000 and 900002. value does a reverse lookup from a number to its constant.
 */
package com.dortefen.certify;

public enum ErrorCode {

    SUCCESS(0, "成功"),
    /**
     * CertifyActivity uses CANCEL as its default result, and its JSON state remaps it to 102.
     */
    CANCEL(-100, "取消"),
    CERTIFING(100, "认证中"),
    faceauth_error(101,"人脸认证失败"),
    NET_ERROR(1004, "网络问题"),
    JSON_ERROR(1005, "数据格式错误"),
    NO_PERMISSION(1006, "未取得权限"),

    system_error(100001, "系统错误"),
    no_login(100002,"账号未登录"),
    binding_too_much(100003,"绑定账号数超过限制时"),
    invalid_appId(100004,"appid 错误"),
    phone_not_bound(100005, "未绑定手机号!"),
    tencent_error(800000,"腾讯登录失败"),

    bodyauth_passed(200001,"已认证过人脸"),
    idcard_empty(200002,"身份证号不能为空"),
    name_empty(200003,"姓名不能为空"),
    bodyauth_init_error(200004,"人脸认证初始化失败"),
    count_over_today(200005,"今日认证次数超过上限"),
    idcard_format_error(200006,"身份证错误"),
    idcard_more_error(200007,"已经绑定到他人账号"),

    authface_passed(300001,"已认证过法人人脸"),
    number_binding_too_much(300002,"注册号绑定账号数超过限制"),
    legalperson_name_empty(300003,"法人姓名不能为空"),
    legalperson_idcard_empty(300004,"法人身份证号不能为空"),
    legalperson_idcard_format_error(300005,"法人身份证号错误"),
    corpname_empty(300006,"公司名称不能为空"),
    corpnumber_empty(300007,"注册号不能为空"),
    legalauth_error(300009, "法人认证失败"),

    feedbak_ing(500002,"正在申诉中"),

    pay_error(900002,"支付认证失败");

    private int code;

    private String msg;

    public final int getCode() {
        return code;
    }

    public final String getMsg() {
        return msg;
    }

    private ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * A linear scan over values(). Every code in the enum is distinct, so at most one constant
     * matches. For example, 1004 gives NET_ERROR and an unlisted number gives null, which callers
     * must handle.
     */
    public static ErrorCode value(int code) {
        ErrorCode[] values = ErrorCode.values();
        for (ErrorCode item : values) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
