/*
 * Holds shared SDK constants: shop-type filters, the shop source value, the contact key format,
 * and enums mapping talk types, user types, user sources, error codes and roles to fixed integers.
 * ContentWrapper pulls the "data" object out of a JSON response string. Other classes in this
 * package read Error for callback codes and SHOP_MODE for shop validation.
 */
package com.common.gmacs.core;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本文件定义了GMacs中使用的一些基础数据结构及作用
 *
 */

public class Gmacs {

    public final static int SHOP_TYPE_ALL = 0;       //所有联系人（个人+店铺）
    public final static int SHOP_TYPE_PERSON = 1;    //个人联系人
    public final static int SHOP_TYPE_SHOP = 2;      //店铺联系人


    /**
     * 联系人唯一key的获取方式
     */
    public static String getUniqueKey(@NonNull String uid, int source) {
        // Uid "u1" with source 2 gives "u1-&-2"; the same pair always yields the same key.
        return uid + "-&-" + source;
    }

    static class ContentWrapper {

        private JSONObject data;

        public JSONObject getData() {
            return data;
        }

        /**
         * Returns null when jsonStr is not a valid JSON object, since the parse error is only
         * printed. Otherwise data is the "data" object or null when that is missing or not an
         * object: {"data":{"a":1}} gives {"a":1}, {"data":"x"} gives null.
         */
        static ContentWrapper fromJson(String jsonStr){

            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ContentWrapper wrapper = null;
            if (jsonObject != null) {
                wrapper = new ContentWrapper();
                wrapper.data = jsonObject.optJSONObject("data");
            }

            return wrapper;
        }

    }


    /**
     * 会话数据类型
     */
    public enum TalkType {
        /**
         * 系统
         */
        TALKTYPE_SYSTEM(1),
        /**
         * 普通单聊
         */
        TALKTYPE_NORMAL(2),
        /**
         * 官方
         */
        TALKTYPE_OFFICIAL(3),
        /**
         * 客户会话
         */
        TALKTYPE_USER_REQUEST(4),  //客户-客服会话
        /**
         * 朋友圈
         */
        TALKTYPE_POSTINGS(15),
        /**
         * 群聊
         */
        TALKTYPE_GROUP(1005);

        /**
         * These codes do not follow declaration order: TALKTYPE_POSTINGS has ordinal 4 but value
         * 15, so store and compare getValue, not ordinal().
         */
        private int value;

        public int getValue() {
            return value;
        }

        TalkType(int value) {
            this.value = value;
        }
    }

    /**
     * 用户类型
     */
    public enum UserType {
        /**
         * 未知
         */
        USERTYPE_UNKNOWN(0),
        /**
         * 普通
         */
        USERTYPE_NORMAL(1),
        /**
         * 中介
         */
        USERTYPE_MIDDLEMAN(2),
        /**
         * 系统号
         */
        USERTYPE_SYSTEM(3),
        /**
         * 官方号
         */
        USERTYPE_OFFICIAL(4),
        /**
         * 商家外部号
         */
        USERTYPE_SERVICE_EXTERNAL(5),
        /**
         * 商家内部号
         */
        USERTYPE_SERVICE_INTERNAL(6),

        /**
         * 商家消息
         */
        USERTYPE_SERVICE_INFORMATION(7);


        private int value;

        public int getValue() {
            return value;
        }

        UserType(int value) {
            this.value = value;
        }
    }

    public enum UserSource {
        USERSOURCE_NEW(0),
        USERSOURCE_ANJUKE(1),
        USERSOURCE_58(2),
        USERSOURCE_GANJI(3),
        USERSOURCE_ANJUKEWEILIAO(4),
        USERSOURCE_WUMI(5),
        USERSOURCE_YINGCAI(6),
        USERSOURCE_JXYDT(10),
        USERSOURCE_58BULUO(26),
        USERSOURCE_XINGYINCAI(27),
        USERSOURCE_DEMO(108);


        /**
         * Values jump from 6 to 10, 26, 27 and 108, so a source number cannot be mapped to a
         * constant by index; match on getValue instead.
         */
        private int value;

        public int getValue() {
            return value;
        }

        UserSource(int value) {
            this.value = value;
        }
    }

    /**
     * Source a ShopParams must carry for BangBangManager to accept the shop.
     */
    public static final int SHOP_MODE = 9999;

    public enum Error {
        ERROR_MESSAGE_CONTENT_OVERFLOW(30001, "消息体content过大"),
        ERROR_MESSAGE_CONTENT_INVALID(30002, "消息体content不合法"),
        ERROR_INVALID_LOCAL_PATH(30004, "错误的本地路径"),
        /**
         * getErrorMessage returns this template with its %s unfilled, so a caller has to format in
         * the size limit itself.
         */
        ERROR_INVALID_FILE(30005, "文件大小不能超过%s"),
        ERROR_INVALID_PARAM(31004, "参数不合法"),
        ERROR_MSGID_NOT_EQUALS(31005, "消息id不一致"),
        ERROR_BATCH_PULL_DATA(31006, "批量拉取接口数据异常"),
        ERROR_SEND_INTERRUPT(31007, "已停止发送"),
        ERROR_CONNECTION_INVALID(31008, "用户已离线"),
        ERROR_PARAMS_OUT_OF_RANGE(31009, "参数超过范围"),
        ERROR_UPLOAD(32001, "上传失败"),
        ERROR_JSON_PARSE(32002, "json解析失败"),
        ERROR_VIDEO_SIZE_INVALID(33001, "视频大小不合适"),
        ERROR_VIDEO_OVERTIME(33002, "视频过长"),
        ERROR_VIDEO_NOT_EXIST(33003, "视频不存在"),
        ERROR_VIDEO_TRANSFORM_FAILED(33004, "视频转码失败"),
        ERROR_SHOP_INVALID(34001, "店铺信息错误"),;

        private int errorCode;
        private String errorMessage;

        Error(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public enum RoleType {
        SHOP_KH_ROLE(0, "店铺会话--客户角色"),
        SHOP_KF_ROLE(1, "店铺会话--客服角色"),
        OTHER_ROLE(2, "非店铺会话--其他角色");

        private int roleType;             //角色类型 0: 客户角色, 1: 客服角色, 2: 非店铺会话
        private String roleDesc;          //角色描述

        RoleType(int roleType, String roleDesc) {
            this.roleType = roleType;
            this.roleDesc = roleDesc;
        }

        public int getRoleType() {
            return roleType;
        }

        public String getRoleDesc() {
            return roleDesc;
        }
    }

}
