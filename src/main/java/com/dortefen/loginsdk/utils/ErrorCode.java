/*
 * Defines the integer result codes used by the login-related code here and turns them into Chinese
 * messages for display. The values fall into visible bands: zero for success, small positive codes
 * and a few in the hundreds and thousands, negative local outcomes from -101 to -147 plus -777 and
 * -888, and server codes at 100001 and from 200001 to 200117. An instance pairs one code with a
 * description, which is either looked up from a short table in the one-argument constructor or
 * passed in directly. getErrorMsg is a static lookup over a wider table, and parseInt turns a code
 * string into an int with a fallback; both lookups give unknown codes the same default text.
 */
package com.dortefen.loginsdk.utils;

import androidx.annotation.Keep;

@Keep
public class ErrorCode {
    /**
     * The constants are in no numeric order, but every value is distinct, which the switch
     * statements below rely on because many of them are case labels.
     */
    public static final int EC_SERVER_NETWORK = 1;
    public static final int EC_INPUT_VERIFY_CODE_FAIL = 786;
    public static final int EC_SHOW_VERIFY_CODE = 785;
    public static final int EC_TEL_VERIFY_LOGIN = 3;
    public static final int EC_SERVER_WRONG_PASSWORD = 200101; //密码或用户名错误
    public static final int EC_SERVER_AIRPLANE_ON = 4;
    public static final int EC_PHONE_HAS_BINDED = 545;
    /**
     * EC_OK is the starting value of errCode. getErrorMsg has a success text for it, but the
     * one-argument constructor has no case for it and so gives it the default text.
     */
    public static final int EC_OK = 0;
    public static final int EC_SERVER_ZEROLENGTH = 200003; // 服务器返回数据的长度为0
    public static final int EC_SERVER_NODATA = 200001; //暂无该数据
    public static final int EC_SERVER_SAMEVERSION = 200002; //有数据，因为版本号相同不需要更新
    public static final int EC_SAFE_GUARD = 2;
    public static final int EC_SERVER_DATA_NULL = 200111;//数据为空
    public static final int EC_SERVER_PASSWORD_LENGTH = 200107;
    public static final int EC_RESSURE_PWD_CODE = 1537;
    public static final int EC_RESSURE_PWD_INPUT_FAIL = 772;
    public static final int EC_CHANGE_BIND_CODE = 1539;
    public static final int EC_SERVER_NOPERMISION_OPERATION = 200104;
    /**
     * parseInt also returns this value when it cannot parse its input, so a caller cannot tell a
     * parsed "100001" from a parse failure.
     */
    public static final int EC_SERVER_PROGRAMS = 100001;//程序代码异常
    public static final int EC_SERVER_FAILTURE_REGISTER = 200106;
    public static final int EC_JUMP_WEB_START = 2049;
    public static final int EC_JUMP_WEB_END = 2304;
    public static final int EC_THIRD_BIND_REGISTER = 1538;
    /**
     * Every negative code from -101 to -147 has its own text in getErrorMsg, but only -101 has one
     * in the one-argument constructor.
     */
    public static final int EC_LOCAL_GATEWAY_FETCH_INFO_FAILED = -124; // 取免密登陆信息失败
    public static final int EC_CLIENT_EMPTY_NAME_PASS = -3;
    public static final int EC_CLIENT_INPUT_OVERSIZE = -2;
    public static final int EC_SERVER_PASSWORD_NULL = 200110;
    public static final int EC_PHONE_BIND_CODE = 18;
    public static final int EC_SERVER_NOPERMISION_LOGIN = 200102;
    public static final int EC_SERVER_PASSWORD_CHECK = 200108;//密码检验失败
    public static final int EC_THIRD_BIND_FAIL = 1548;
    public static final int EC_LOCAL_LOGIN_EXCEPTION = -102;
    public static final int EC_LOCAL_FACE_CHALLENGE_VERIFY_FINISHED = -133;
    public static final int EC_LOCAL_GATEWAY_VERIFY_FINISHED = -131;
    /**
     * Neither -777 nor -888 is a case label in either switch, so both resolve to the default text.
     */
    public static final int EC_LOCAL_HTTP_ERROR = -777;
    public static final int EC_LOCAL_THIRD_BIND_REGISTER_FAILED = -128;
    public static final int EC_LOCAL_ACCOUNT_LOGIN_FAILED = -108;
    public static final int EC_LOCAL_AJK_SWAP_TICKET_FAILED = -122; // 安居客换票失败
    public static final int EC_LOCAL_REGISTER_SUCCESS = -141;
    public static final int EC_LOCAL_DYNAMIC_LOGIN_FAILED = -110;
    public static final int EC_LOCAL_THIRD_BIND_REGISTER_CANCEL = -129;
    public static final int EC_LOCAL_DYNAMIC_LOGIN_CANCEL = -126;
    public static final int EC_LOCAL_UNLOCK_FINISHED = -127;
    public static final int EC_LOCAL_GATEWAY_LOGIN_FAILED = -112;
    public static final int EC_LOCAL_SYSTEM_NOT_SUPPORT = -138;
    public static final int EC_LOCAL_OFF_ACCOUNT_FAILED = -143;
    public static final int EC_LOCAL_USER_INFO_UPDATE_FAILED = -147;
    public static final int EC_SERVER_SYSTEMWRONG = 200105;
    public static final int EC_SERVER_USER_NOTEXIST = 200113; //用户不存在
    public static final int EC_LOCAL_CANCEL_RETRIEVE_PWD_CANCEL = -121;
    public static final int EC_LOCAL_CANCEL_RETRIEVE_PWD_FAILED = -119;
    public static final int EC_LOCAL_THIRD_UNBIND_FAILED = -144;
    public static final int EC_LOCAL_REGISTER_FAILED = -140;
    public static final int EC_LOCAL_NET_REQUEST_FAILED = -145; // 网络请求失败，请重试
    public static final int EC_LOCAL_ACCOUNT_LOGIN_CANCEL = -125;
    public static final int EC_LOCAL_CANCEL_FINGER_VERIFY_SUCCESS = -117;
    public static final int EC_LOCAL_CANCEL_RETRIEVE_PWD_SUCCESS = -120;
    public static final int EC_LOCAL_SMS_CODE_FAILED = -107;
    public static final int EC_SERVER_NET_EXCEPTION = 200114;
    public static final int EC_LOCAL_ACCOUNT_LOGIN_SUCCESS = -109;
    public static final int EC_LOCAL_CHANGE_BIND_CANCEL = -142;
    public static final int EC_CLIENT_PARAMS = -4;
    public static final int EC_SERVER_DATA_OPERATION_FAILTURE = 200115; // 操作失败
    public static final int EC_LOCAL_THIRD_BIND_REGISTER_FINISHED = -130;
    public static final int EC_LOCAL_GATEWAY_LOGIN_SUCCESS = -106;
    public static final int EC_LOCAL_NET_ERROR = -888;
    public static final int EC_LOCAL_AUTH_FAILED = -135;
    public static final int EC_SERVER_NULL = 200004;
    public static final int EC_SERVER_NOCREDIT = 200103;
    public static final int EC_LOCAL_DYNAMIC_LOGIN_SUCCESS = -111;
    public static final int EC_EXCEPTION = 200117;
    public static final int EC_LOCAL_TICKET_EXCEPTION = -101;
    public static final int EC_LOCAL_CANCEL_FINGER_VERIFY_CANCEL = -118;
    public static final int EC_LOCAL_CHANGE_BIND_FAILED = -139;
    public static final int EC_CLIENT_PICTURE_OVERSIZE = -5;
    public static final int EC_SERVER_TIME_OUT = 200116;
    public static final int EC_LOCAL_GATEWAY_LOGIN_CANCEL = -105;
    public static final int EC_LOCAL_MOVE_LOGIN_FAIL = -103;
    public static final int EC_LOCAL_FINGER_LOGIN_SUCCESS = -114;
    public static final int EC_LOCAL_PARMAS_ERROR = -104;
    public static final int EC_LOCAL_FINGER_LOGIN_FAILED = -113;
    public static final int EC_LOCAL_FACE_CHALLENGE_VERIFY_FAILED = -134;
    public static final int EC_LOCAL_CANCEL_FINGER_VERIFY_FAILED = -116;
    public static final int EC_LOCAL_AUTH_CANCEL = -137;
    public static final int EC_LOCAL_GATEWAY_VERIFY_FAILED = -132;
    public static final int EC_LOCAL_FINGER_LOGIN_CANCEL = -115;
    public static final int EC_LOCAL_AJK_SWAP_TICKET_SUCCESS = -123;
    public static final int EC_LOCAL_AUTH_SUCCESS = -136;
    public static final int EC_LOCAL_SET_PWD_FAILED = -146;
    public static final int EC_SERVER_PARAMETER_NULL = 200112;
    public static final int EC_SERVER_PASSWORD_MODIFY = 200109;

    /**
     * EC_UNKNOWN is not a case label anywhere in this class, so getErrorMsg(-1) and new
     * ErrorCode(-1) both give the default text.
     */
    public static final int EC_UNKNOWN = -1;

    /**
     * errCode and description are public and mutable. A no-argument instance holds EC_OK with an
     * empty description, whereas new ErrorCode(EC_OK) holds the default text.
     */
    public int errCode = EC_OK;
    public String description = "";

    /**
     * Leaves both fields at their initial values, so the caller must set errCode and description
     * itself.
     */
    public ErrorCode() {
    }

    /**
     * Package-private. It stores the code first and then picks a description from thirteen cases:
     * -101, -2 to -5, 1 to 4, 545, 100001, 200001 and 200002. Every other code, such as 0, 200101
     * or any other local negative code, falls to the default text. For example, new ErrorCode(4)
     * yields errCode 4 with the network-unavailable message.
     */
    ErrorCode(int tempErrCode) {
        errCode = tempErrCode;
        switch (errCode) {
            case EC_LOCAL_TICKET_EXCEPTION:
                description = "票据异常";
                break;
            case EC_PHONE_HAS_BINDED:
                description = "手机号已绑定!";
                break;
            case EC_SERVER_PROGRAMS:
                description = "程序代码异常！";
                break;
            case EC_CLIENT_PICTURE_OVERSIZE:
                description = "上传图片过大！";
                break;
            case EC_CLIENT_PARAMS:
                description = "输入参数有误！";
                break;
            case EC_CLIENT_EMPTY_NAME_PASS:
                description = "用户名和密码不能为空！";
                break;
            case EC_CLIENT_INPUT_OVERSIZE:
                description = "发送内容过大！";
                break;
            case EC_SERVER_NETWORK:
                description = "网络传输错误，请重试！";
                break;
            case EC_SAFE_GUARD:
                description = "当前用户高危!";
                break;
            case EC_TEL_VERIFY_LOGIN:
                description = "回填手机号！";
                break;
            case EC_SERVER_AIRPLANE_ON:
                description = "网络不可用,请检查网络!";
                break;
            case EC_SERVER_NODATA:
                description = "没有该数据！";
                break;
            case EC_SERVER_SAMEVERSION:
                description = "有数据，因为版本号相同不需要更新！";
                break;
            // This default text is the same as the one used by getErrorMsg, so the two lookups
            // agree on codes they do not know.
            default:
                description = "未知错误！";
                break;
        }
    }

    /**
     * Package-private. It stores the pair as given, without checking that the message matches the
     * code, and a null message stays null.
     */
    ErrorCode(int tempErrorCode, String tempErrMsg) {
        errCode = tempErrorCode;
        description = tempErrMsg;
    }

    /**
     * 將字串轉成int，无法解析时返回 EC_SERVER_PROGRAMS
     */
    public static int parseInt(String value) {
        // The result starts at the fallback value so that it is still returned when parsing
        // throws.
        int i = EC_SERVER_PROGRAMS;

        try {
            // Integer.parseInt accepts an optional sign followed by decimal digits. It throws
            // NumberFormatException for null, an empty string, surrounding spaces, other
            // characters, or values outside int range. For example, "200101" gives 200101, while
            // "2147483648" or "12a" gives 100001.
            i = Integer.parseInt(value);
        } catch (NumberFormatException e) {
        }

        return i;
    }

    /**
     * A static lookup that needs no instance. It covers every local code from -101 to -147, EC_OK,
     * the client codes -2 to -5, codes 1 to 4, 545, 100001, 200001 and 200002. Codes outside that
     * set, such as 200101, 18 or -888, get the default text.
     */
    public static String getErrorMsg(int code) {
        String result;

        // Each case assigns result and breaks, so the order of the cases has no effect on the
        // outcome.
        switch (code) {
            case EC_PHONE_HAS_BINDED:
                result = "手机号已绑定!";
                break;
            case EC_SERVER_PROGRAMS:
                result = "程序代码异常！";
                break;
            case EC_LOCAL_USER_INFO_UPDATE_FAILED:
                result = "用户信息更新失败";
                break;
            case EC_LOCAL_SET_PWD_FAILED:
                result = "设置密码失败";
                break;
            case EC_LOCAL_NET_REQUEST_FAILED:
                result = "网络请求失败，请重试";
                break;
            case EC_LOCAL_THIRD_UNBIND_FAILED:
                result = "解绑失败";
                break;
            case EC_LOCAL_OFF_ACCOUNT_FAILED:
                result = "注销账号失败";
                break;
            case EC_LOCAL_CHANGE_BIND_CANCEL:
                result = "取消换绑";
                break;
            case EC_LOCAL_REGISTER_SUCCESS:
                result = "注册成功";
                break;
            case EC_LOCAL_REGISTER_FAILED:
                result = "取消注册";
                break;
            case EC_LOCAL_CHANGE_BIND_FAILED:
                result = "换绑失败";
                break;
            case EC_LOCAL_SYSTEM_NOT_SUPPORT:
                result = "系统不支持";
                break;
            case EC_LOCAL_AUTH_CANCEL:
                result = "取消授权";
                break;
            case EC_LOCAL_AUTH_SUCCESS:
                result = "授权成功";
                break;
            case EC_LOCAL_AUTH_FAILED:
                result = "授权失败";
                break;
            case EC_LOCAL_FACE_CHALLENGE_VERIFY_FAILED:
                result = "人脸挑战认证失败";
                break;
            case EC_LOCAL_FACE_CHALLENGE_VERIFY_FINISHED:
                result = "人脸挑战认证成功";
                break;
            case EC_LOCAL_GATEWAY_VERIFY_FAILED:
                result = "网关认证失败";
                break;
            case EC_LOCAL_GATEWAY_VERIFY_FINISHED:
                result = "网关认证成功";
                break;
            case EC_LOCAL_THIRD_BIND_REGISTER_FINISHED:
                result = "绑定完成";
                break;
            case EC_LOCAL_THIRD_BIND_REGISTER_CANCEL:
                result = "取消绑定";
                break;
            case EC_LOCAL_THIRD_BIND_REGISTER_FAILED:
                result = "绑定失败";
                break;
            case EC_LOCAL_UNLOCK_FINISHED:
                result = "解锁完成";
                break;
            case EC_LOCAL_DYNAMIC_LOGIN_CANCEL:
                result = "取消手机登录";
                break;
            case EC_LOCAL_ACCOUNT_LOGIN_CANCEL:
                result = "取消登录";
                break;
            case EC_LOCAL_GATEWAY_FETCH_INFO_FAILED:
                result = "登录失败，请再试一次";
                break;
            case EC_LOCAL_AJK_SWAP_TICKET_SUCCESS:
                result = "安居客换票成功";
                break;
            case EC_LOCAL_AJK_SWAP_TICKET_FAILED:
                result = "安居客换票失败";
                break;
            case EC_LOCAL_CANCEL_RETRIEVE_PWD_CANCEL:
                result = "取消重置密码";
                break;
            case EC_LOCAL_CANCEL_RETRIEVE_PWD_SUCCESS:
                result = "重置密码成功";
                break;
            case EC_LOCAL_CANCEL_RETRIEVE_PWD_FAILED:
                result = "重置密码失败";
                break;
            case EC_LOCAL_CANCEL_FINGER_VERIFY_CANCEL:
                result = "取消指纹认证取消";
                break;
            case EC_LOCAL_CANCEL_FINGER_VERIFY_SUCCESS:
                result = "取消指纹认证成功";
                break;
            case EC_LOCAL_CANCEL_FINGER_VERIFY_FAILED:
                result = "取消指纹认证失败";
                break;
            case EC_LOCAL_FINGER_LOGIN_CANCEL:
                result = "指纹登录取消";
                break;
            case EC_LOCAL_FINGER_LOGIN_SUCCESS:
                result = "指纹登录成功";
                break;
            case EC_LOCAL_FINGER_LOGIN_FAILED:
                result = "指纹登录失败";
                break;
            case EC_LOCAL_GATEWAY_LOGIN_FAILED:
                result = "免密登录失败";
                break;
            case EC_LOCAL_DYNAMIC_LOGIN_SUCCESS:
                result = "手机登录成功";
                break;
            case EC_LOCAL_DYNAMIC_LOGIN_FAILED:
                result = "手机登录失败";
                break;
            case EC_LOCAL_ACCOUNT_LOGIN_SUCCESS:
                result = "帐密登录成功";
                break;
            case EC_LOCAL_ACCOUNT_LOGIN_FAILED:
                result = "帐密登录失败";
                break;
            case EC_LOCAL_SMS_CODE_FAILED:
                result = "发送短信失败";
                break;
            case EC_LOCAL_GATEWAY_LOGIN_SUCCESS:
                result = "免密登录成功";
                break;
            case EC_LOCAL_GATEWAY_LOGIN_CANCEL:
                result = "取消免密登录";
                break;
            case EC_LOCAL_PARMAS_ERROR:
                result = "参数错误";
                break;
            case EC_LOCAL_MOVE_LOGIN_FAIL:
                result = "迁移成功，登录失败";
                break;
            case EC_LOCAL_LOGIN_EXCEPTION:
                result = "登录失败";
                break;
            case EC_LOCAL_TICKET_EXCEPTION:
                result = "票据异常";
                break;
            case EC_CLIENT_PICTURE_OVERSIZE:
                result = "上传图片过大！";
                break;
            case EC_CLIENT_PARAMS:
                result = "输入参数有误！";
                break;
            case EC_CLIENT_EMPTY_NAME_PASS:
                result = "用户名和密码不能为空！";
                break;
            case EC_CLIENT_INPUT_OVERSIZE:
                result = "发送内容过大！";
                break;
            // Of the codes in this class, only EC_OK maps to the bare success text. Other
            // successes, such as -109 or -136, have messages naming the operation.
            case EC_OK:
                result = "成功";
                break;
            case EC_SERVER_NETWORK:
                result = "网络传输错误，请重试！";
                break;
            case EC_SAFE_GUARD:
                result = "当前用户高危!";
                break;
            case EC_TEL_VERIFY_LOGIN:
                result = "回填手机号！";
                break;
            case EC_SERVER_AIRPLANE_ON:
                result = "网络不可用,请检查网络!";
                break;
            case EC_SERVER_NODATA:
                result = "没有该数据！";
                break;
            case EC_SERVER_SAMEVERSION:
                result = "有数据，因为版本号相同不需要更新！";
                break;
            // Every branch, including this one, assigns a string literal, so the method never
            // returns null.
            default:
                result = "未知错误！";
                break;
        }
        return result;
    }

    /**
     * A static nested class that is visible only inside this package. Its fields are mutable
     * statics shared across the whole process, and OK is never assigned here, so it starts at 0.
     */
    static class StatusFlags {
        /**
         * flagEnabled and flagDisabled are not final, so any code in the package can change them
         * at runtime.
         */
        public static int flagEnabled = 1;
        public static int flagDisabled = -1;
        public static int OK;
    }

}
