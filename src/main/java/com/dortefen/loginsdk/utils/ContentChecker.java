package com.dortefen.loginsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.UserUtils;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

@Keep
public class ContentChecker {
    /**
     * 检测用户名（别名）和密码是否合法
     * @param username 用户名
     * @param password 密码
     */
    public static boolean isUserNameAndPasswordValid(Context context, String username, String password) {
        if (!isUserNameValid(context, username)) {
            return false;
        }

        String errorMessage = null;

        if (TextUtils.isEmpty(password)) {
            errorMessage = context.getString(R.string.reg_check_format_6);
        } else if (!password.matches("^(.){6,16}$")) {
            errorMessage = context.getString(R.string.login_check_4);
        }
        if (errorMessage != null) {
            ToastUtils.showToast(errorMessage);
            return false;
        }

        return true;
    }

    public static boolean isUserNameValid(Context context, String username) {
        String errorMessage = null;
        try {
            // 长度
            if (TextUtils.isEmpty(username)) {
                errorMessage = context.getString(R.string.login_check_format_5);
            } else if (username.getBytes("GBK").length > 50) {
                errorMessage = context.getString(R.string.login_check_1);
            } else if (username.getBytes("GBK").length < 2) {
                errorMessage = context.getString(R.string.login_check_2);
            } else if (UserUtils.hasIllegalCode(username)) {
                errorMessage = context.getString(R.string.login_check_3);
            }
            if (errorMessage != null) {
                ToastUtils.showToast(errorMessage);
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 手机号、验证码合法性校验
     */
    public static boolean isPhoneAndSMSCodeValid(Context context, String phone, String sms) {
        return isPhoneAndSMSCodeValid(context,phone,sms,true);
    }

    public static boolean isPhoneAndSMSCodeValid(Context context, String phone, String sms, boolean showToast) {
        if (!isPhoneValid(context, phone, showToast)) {
            return false;
        }
        String errorMsg = null;

        if (TextUtils.isEmpty(sms)) {
            errorMsg = "请输入验证码";
        }
        if (errorMsg != null) {
            if (showToast) {
                ToastUtils.showToast(errorMsg);
            }
            return false;
        }
        return true;
    }

    /**
     * 手机号合法性校验
     */
    public static boolean isPhoneValid(Context context, String phone) {
        return isPhoneValid(context, phone, true);
    }

    public static boolean isPhoneValid(Context context, String phone, boolean showToast) {

        String errorMsg = null;
        if (TextUtils.isEmpty(phone)) {
            errorMsg = "请输入手机号";
        } else if (!UserUtils.isMobileNum(phone)) {
            errorMsg = "请输入正确的手机号";
        }
        if (errorMsg != null) {
            if (showToast) {
                ToastUtils.showToast(errorMsg);
            }
            return false;
        }
        return true;
    }

    public static boolean isSecurePhoneValid(String phone) {
        return isSecurePhoneValid(phone, true);
    }

    public static boolean isSecurePhoneValid(String phone, boolean showToast) {
        String errorMsg = null;
        if (TextUtils.isEmpty(phone)) {
            errorMsg = "请输入手机号";
        } else if (phone.contains("*")) {
            if (phone.length() != 11) {
                errorMsg = "请输入正确的手机号";
            } else {
                return true;
            }
        }
        if (errorMsg != null) {
            if (showToast) {
                ToastUtils.showToast(errorMsg);
            }
            return false;
        } else {
            return isPhoneValid(null, phone, showToast);
        }
    }


    /**
     * 检测密码是否过于简单
     *
     * 6-16位判断
     * 简单密码判断
     *
     * @param password 密码
     * @return true - 简单密码
     *         false - 正常
     */
    public static boolean isPasswordTooSimple(Context context, String password) {
        String errorMessage = null;

        if (password.equals("") || !password.matches("^(.){6,16}$")) {
            errorMessage = "密码为空或长度错误，请输入正确的密码";
        } else if (UserUtils.checkStringContinuousChar(password)) {
            errorMessage = "不能使用连续的密码";
        } else if (UserUtils.checkStringSameChar(password)) {
            errorMessage = "不能使用重复的密码";
        } else if (UserUtils.checkStringFormatUnderline(password)) {
            errorMessage = "密码不能都是下划线";
        }
        if (errorMessage != null) {
            ToastUtils.showToast(errorMessage);
            return true;
        }
        return false;
    }

    public static boolean checkIsStrContainCHI(Context context, String text){
        boolean isContainCHI = false;
        if (context == null || TextUtils.isEmpty(text)){
            return isContainCHI;
        }
        String regex = "[\u4e00-\u9fa5]+";
        Pattern p = Pattern.compile(regex);
        isContainCHI = p.matcher(text).find();
        if (isContainCHI){
            ToastUtils.showToast("密码中不能含有中文字符");
        }
        return isContainCHI;
    }

    /**
     * 检测header值是否合法
     *
     * @param value header中得value值
     * @return true：合法；false：不合法
     */
    public static boolean checkHeaderValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            int length = value.length();
            for (int i = 0; i < length; ++i) {
                char charAt = value.charAt(i);
                //允许使用tab  \t (\u0009)
                if (charAt <= 31 && charAt != 9 || charAt >= 127) {
                    return false;
                }
            }
        }
        return true;
    }

}
