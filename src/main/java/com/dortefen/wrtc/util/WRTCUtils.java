/*
 * Collects the call layer's shared constants: environment selectors 0 to 3, audio route codes, int
 * status codes grouped by range, map keys and String event ids for logged call events, HTTP
 * parameter keys, VoIP priority and connection-type values, and the CALL_STATE stages used for
 * logging. The int status ranges are 1xx for invite replies, 2xx for call endings, 301 for joining
 * a room, 1000s for keep-alive and call type, 2000s for errors, 3000s for audio routes and 4000s
 * for network and frame-rate events.
 */
package com.dortefen.wrtc.util;

/**
 * Only static final constants and a nested enum are declared here, so the class carries no state.
 */
public class WRTCUtils {

    /**
     * 环境-正式
     */
    public static final int ENV_FORMAL = 0;
    /**
     * 环境-联调
     */
    public static final int ENV_INTEGRATED = 1;
    /**
     * 环境-debug
     */
    public static final int ENV_DEBUG = 2;
    /**
     * 环境-研发debug
     */
    public static final int ENV_RD_DEBUG = 3;
    /**
     * 音频输出方式：扬声器、听筒、耳机
     */
    public static final int STATUS_AUDIO_SPEAKER = 3001;
    /**
     * Audio routes take the consecutive codes 3001 to 3003 and share the comment above
     * STATUS_AUDIO_SPEAKER.
     */
    public static final int STATUS_AUDIO_EAR = 3002;
    public static final int STATUS_AUDIO_HEADSET = 3003;

    /**
     * 心跳/保活
     */
    public static final int STATUS_KEEP_ALIVE = 1000;
    /**
     * 通话状态：音频通话
     */
    public static final int STATUS_CALL_AUDIO = 1001;
    /**
     * 通话状态：视频通话
     */
    public static final int STATUS_CALL_VIDEO = 1002;
    /**
     * 错误码：通道错误
     */
    public static final int STATUS_CHANNEL_ERROR = 2001;
    /**
     * 错误码：断开连接
     */
    public static final int STATUS_DISCONNECT_ERROR = 2002;
    /**
     * 错误码：ICE 通道断开
     */
    public static final int STATUS_ICE_DISCONNECT = 2003;
    /**
     * 错误码：camera 获取失败
     */
    public static final int STATUS_CAMERA_ERROR = 2004;
    /**
     * 事件码：帧率正常
     */
    public static final int STATUS_FRAMERATE_NORMAL = 4003;
    /**
     * 事件码：帧率过低
     */
    public static final int STATUS_FRAMERATE_LOW = 4004;
    /**
     * 事件码：网络弱
     */
    public static final int STATUS_NETWORK_LOW = 4002;
    /**
     * 事件码：网络正常
     */
    public static final int STATUS_NETWORK_NORMAL = 4001;

    /**
     * 被呼人接通音频电话
     */
    public static final int STATUS_INVITE_AUDIO_ACCEPT_TO_CALLER = 104;
    /**
     * 被呼人接通视频电话
     */
    public static final int STATUS_INVITE_VIDEO_ACCEPT_TO_CALLER = 102;

    /**
     * 被呼人拒接电话
     */
    public static final int STATUS_INVITE_CALLEE_REFUSE = 202;
    /**
     * 被呼人挂断
     */
    public static final int STATUS_CALLEE_HANGUP = 204;
    /**
     * 被呼人异常中断
     */
    public static final int STATUS_CALLEE_UNKOWN_INTERRUPT = 206;
    /**
     * 无人接听
     */
    public static final int STATUS_INVITE_NO_ANSWER = 207;
    /**
     * 正在通话中
     */
    public static final int STATUS_INVITE_BUSY = 208;
    /**
     * 异常中断
     */
    public static final int STATUS_UNKOWN_INTERRUPT = 209;
    /**
     * janus中断
     */
    public static final int STATUS_JANUS_INTERRUPT = 210;

    /**
     * 主呼人取消呼叫
     */
    public static final int STATUS_INVITE_CALLER_CANCEL = 201;

    /**
     * 主呼人挂断
     */
    public static final int STATUS_CALLER_HANGUP = 203;
    /**
     * 主呼人异常中断
     */
    public static final int STATUS_CALLER_UNKOWN_INTERRUPT = 205;

    /**
     * 被呼人通话数达到上限
     */
    public static final int STATUS_INVITE_FULLED = 103;

    /**
     * 被呼人加入房间
     */
    public static final int STATUS_EXTEND_CALLEE_JOINTOROOM = 301;

    /**
     * 通话时长
     */
    public static final String KEY_CALL_DURATION = "duration";
    /**
     * 通话id
     */
    public static final String KEY_CALL_ROOMID = "roomId";
    /**
     * 主呼用户id
     */
    public static final String KEY_CALL_FROM_ID = "fromId";
    /**
     * 主呼来源
     */
    public static final String KEY_CALL_FROM_SOURCE = "fromSource";
    /**
     * 被呼用户id
     */
    public static final String KEY_CALL_TO_ID = "toId";
    /**
     * 被呼来源
     */
    public static final String KEY_CALL_TO_SOURCE = "toSource";
    /**
     * 是否是mixCall多端呼叫
     */
    public static final String KEY_IS_MIXCALL_TYPE = "isMixCall";
    /**
     * voip type 音视频
     */
    public static final String KEY_VOIP_TYPE = "voipType";
    /**
     * voip pid
     */
    public static final String KEY_VOIP_PID = "pid";
    /**
     * 数据源
     */
    public static final String KEY_SOURCE = "source";
    /**
     * 通话错误码
     */
    public static final String KEY_CALL_ERROR_CODE = "errorCode";
    /**
     * 通话版本号
     */
    public static final String KEY_CALL_VERSION = "version";
    /**
     * 通话连接方式
     * 0 - 未连接
     * 1 - 点对点形式
     * 2 - Relay中转形式
     */
    public static final String KEY_CALL_CONNECTION_TYPE = "connect";

    /**
     * Each EXT_NUMBER_n equals n, for n from 0 to 15.
     */
    public static final int EXT_NUMBER_0 = 0;
    public static final int EXT_NUMBER_1 = 1;
    public static final int EXT_NUMBER_2 = 2;
    public static final int EXT_NUMBER_3 = 3;
    public static final int EXT_NUMBER_4 = 4;
    public static final int EXT_NUMBER_5 = 5;
    public static final int EXT_NUMBER_6 = 6;
    public static final int EXT_NUMBER_7 = 7;
    public static final int EXT_NUMBER_8 = 8;
    public static final int EXT_NUMBER_9 = 9;
    public static final int EXT_NUMBER_10 = 10;
    public static final int EXT_NUMBER_11 = 11;
    public static final int EXT_NUMBER_12 = 12;
    public static final int EXT_NUMBER_13 = 13;
    public static final int EXT_NUMBER_14 = 14;
    public static final int EXT_NUMBER_15 = 15;

    /**
     * Caller-side event ids are Strings in the 40xx range. They share digits with int codes such
     * as STATUS_NETWORK_NORMAL (4001), but a String id never equals a boxed int code, so the two
     * kinds cannot be matched against each other.
     */
    public static final String EVENT_ID_CALLER_INITIATE_CALL = "4001";//主呼发起呼叫
    public static final String EVENT_ID_CALLER_CANCEL_CALL = "4002";//主呼取消呼叫
    public static final String EVENT_ID_FROM_CALLEE_REFUSE_CALL = "4003";//	被呼拒接电话
    public static final String EVENT_ID_CALLER_CALL_TIMEOUT = "4004";//呼叫超时
    public static final String EVENT_ID_CALLER_CALL_FAILED = "4005";//呼叫失败
    public static final String EVENT_ID_CALLER_HANGUP = "4006";//主动挂断电话
    public static final String EVENT_ID_FROM_CALLEE_HANGUP = "4007";//被呼挂断电话
    public static final String EVENT_ID_CALLER_CALL_INTERRUPT = "4008";//主动呼叫中断

    /**
     * Callee-side ids use 41xx, and where an event has a counterpart it keeps the same last two
     * digits as that event seen from the caller side: a caller hangup is 4006 for the caller and
     * 4106 for the callee, and a refusal is 4003 and 4103.
     */
    public static final String EVENT_ID_CALLEE_CALL = "4101";//被呼来电
    public static final String EVENT_ID_CALLEE_REFUSE_CALL = "4103";//被呼拒接电话
    public static final String EVENT_ID_CALLEE_CALL_FAILED = "4105";//被呼通话失败
    public static final String EVENT_ID_FROM_CALLER_HANGUP = "4106";//主呼挂断电话
    public static final String EVENT_ID_CALLEE_HANGUP = "4107";//被呼挂断电话
    public static final String EVENT_ID_CALLEE_CALL_INTERRUPT = "4108";//被呼通话中断

    /**
     * Connection-type events follow the same pairing, 4009 for the caller and 4109 for the callee.
     */
    public static final String EVENT_ID_CALLER_CONNECTION_TYPE = "4009";//主呼连接类型
    public static final String EVENT_ID_CALLEE_CONNECTION_TYPE = "4109";//被呼连接类型

    /**
     * These two caller-side ids have no 41xx counterpart here.
     */
    public static final String EVENT_ID_CALLER_FULLED_CALLEE = "4010";//被呼客户端满负载取消呼叫
    public static final String EVENT_ID_CALLER_INROOM_CALLEE = "4011";//	被呼人加入房间
    /**
     * http请求参数key
     */
    public static final String KEY_DEVICEID = "deviceid";
    /**
     * These keys continue the HTTP request parameter group begun by KEY_DEVICEID.
     */
    public static final String KEY_USERID = "userid";
    public static final String KEY_CLIENT_TYPE = "client_type";
    public static final String KEY_IM_TOKEN = "im_token";
    public static final String KEY_IM_APPID = "im_appid";
    public static final String KEY_RTC_APPID = "rtc_appid";

    public static final String KEY_BUSINESS_PARAM = "bs_para";

    /**
     * These priorities are the Strings "0" and "1", not ints, so they compare by equals.
     */
    public static final String VOIP_AUDIO_CALL_FIRST = "0";//音频优先
    public static final String VOIP_TEL_CALL_FIRST = "1";//电话优先

    /**
     * The three connection types are Strings matching the 0, 1 and 2 listed on
     * KEY_CALL_CONNECTION_TYPE: not connected, peer-to-peer and relay.
     */
    public static final String PEERCONNECTION_TYPE_NONE = "0";
    public static final String PEER_CONNECTION_TYPE_P2P = "1";
    public static final String PEER_CONNECTION_TYPE_RELAY = "2";

    /**
     * 日志打点 通话流程对应的通话状态阶段
     */
    public enum CALL_STATE {
        /**
         * 开始通话
         */
        WRTC_CALL_STATE_NEW,
        /**
         * 响铃阶段
         */
        WRTC_CALL_STATE_RINGTONE,
        /**
         * ice阶段
         */
        WRTC_CALL_STATE_ICE,
        /**
         * 通话中
         */
        WRTC_CALL_STATE_COMMUNICATION
    }

}
