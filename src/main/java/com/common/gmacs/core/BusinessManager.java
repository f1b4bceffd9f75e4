/*
 * Sends chat-business requests to the server: evaluation card results, rich-text file
 * notifications and checks, and captcha fetch, refresh and validation. It is a lazily created
 * singleton. attachClient passes a client to init2 of InternalProxy, and each public method then
 * asks isClientReady() before doing any work. A ready call puts its parameters into a JSONObject
 * or a string HashMap, sends them through getUniversalToolsImp() to a fixed path, and turns the
 * reply into the caller's callback. An unready call gets ERROR_CONNECTION_INVALID at once on the
 * calling thread, and a null callback is skipped everywhere.
 */
package com.common.gmacs.core;

import androidx.annotation.NonNull;

import com.common.gmacs.parse.captcha.Captcha;
import com.common.gmacs.parse.captcha.Captcha2;
import com.common.gmacs.parse.evaluation.EvaluationCard1Result;
import com.common.gmacs.parse.evaluation.EvaluationCard2Result;
import com.common.gmacs.parse.message.Message;
import com.dortefen.wchat.api.Define;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessManager extends InternalProxy implements IBusinessManager {
    /**
     * volatile makes the write in getInstance visible to other threads only after construction has
     * finished, which the unlocked first check relies on.
     */
    private static volatile BusinessManager instance;

    /**
     * Package-private, so classes in this package could build more instances; outside the package
     * getInstance is the only way in.
     */
    BusinessManager() {
    }

    
    public static BusinessManager getInstance() {
        // The first check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (BusinessManager.class) {
                if (instance == null) {
                    instance = new BusinessManager();
                }
            }
        }
        return instance;
    }

    /**
     * Package-private hook that hands the client to InternalProxy.init2. notifyHunter later reads
     * the inherited client field and its messageManager.
     */
    void attachClient(WChatClient client) {
        init2(client);
    }
    /**
     * The checks run in a fixed order: null sender or receiver, then null result, and only then
     * readiness. So a bad argument gets ERROR_INVALID_PARAM even while disconnected.
     */
    @Override
    public void commitEvaluationCard1Result(long msgId, Message.MessageUserInfo senderInfo, Message.MessageUserInfo receiverInfo,
                                            String showType, String busScene, EvaluationCard1Result result,ClientManager.CallBack callBack) {
        if (senderInfo == null || receiverInfo == null) {
            if (callBack != null) {
                callBack.done(Gmacs.Error.ERROR_INVALID_PARAM.getErrorCode(),
                        Gmacs.Error.ERROR_INVALID_PARAM.getErrorMessage());
            }
            return;
        }
        if (result == null) {
            if (callBack != null) {
                callBack.done(Gmacs.Error.ERROR_INVALID_PARAM.getErrorCode(),
                        Gmacs.Error.ERROR_INVALID_PARAM.getErrorMessage());
            }
            return;
        }
        if(isClientReady()){
            JSONObject objParam = new JSONObject();
            try {
                // The long id is sent as decimal text, for example 123 becomes "123", not as a
                // JSON number.
                objParam.put("msg_id", String.valueOf(msgId));
                objParam.put("sender_id", senderInfo.mUserId);
                objParam.put("sender_source", senderInfo.mUserSource);
                objParam.put("to_id", receiverInfo.mUserId);
                objParam.put("to_source", receiverInfo.mUserSource);
                // With org.json, putting a null value removes the key, so a null showType or
                // busScene is left out of the request rather than sent as null.
                objParam.put("show_type", showType);
                objParam.put("bus_scene", busScene);
                // The result is stored as whatever encode() returns, under the single key
                // "result".
                objParam.put("result", result.encode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The server's error code and message go to the caller unchanged, and the response
            // content is dropped.
            getUniversalToolsImp().requestSession("/msg/set_evaluation", objParam, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String content) {
                    if (callBack != null) {
                        callBack.done(errorInfo.errorCode, errorInfo.errorMessage);
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(),
                        Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    /**
     * Follows the same path as the card-1 method, with the same validation order and the same
     * /msg/set_evaluation path. Only the type of result and its encode() differ.
     */
    @Override
    public void commitEvaluationCard2Result(long msgId, Message.MessageUserInfo senderInfo, Message.MessageUserInfo receiverInfo,
                                            String showType, String busScene, EvaluationCard2Result result,ClientManager.CallBack callBack) {
        if (senderInfo == null || receiverInfo == null) {
            if (callBack != null) {
                callBack.done(Gmacs.Error.ERROR_INVALID_PARAM.getErrorCode(),
                        Gmacs.Error.ERROR_INVALID_PARAM.getErrorMessage());
            }
            return;
        }
        if (result == null) {
            if (callBack != null) {
                callBack.done(Gmacs.Error.ERROR_INVALID_PARAM.getErrorCode(),
                        Gmacs.Error.ERROR_INVALID_PARAM.getErrorMessage());
            }
            return;
        }
        if(isClientReady()){
            JSONObject objParam = new JSONObject();
            try {
                objParam.put("msg_id", String.valueOf(msgId));
                objParam.put("sender_id", senderInfo.mUserId);
                objParam.put("sender_source", senderInfo.mUserSource);
                objParam.put("to_id", receiverInfo.mUserId);
                objParam.put("to_source", receiverInfo.mUserSource);
                objParam.put("show_type", showType);
                objParam.put("bus_scene", busScene);
                objParam.put("result", result.encode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getUniversalToolsImp().requestSession("/msg/set_evaluation", objParam, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String content) {
                    if (callBack != null) {
                        callBack.done(errorInfo.errorCode, errorInfo.errorMessage);
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(),
                        Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    /**
     * 通知猎手获取预览地址
     * @param wosFileName       存储资源的名称
     * @param url               下载地址
     * @param type              预览类型
     * @param fileFormat        存储资源的格式
     * @param fileSize          存储资源的大小
     * @param callBack          回调函数
     * @param message           相关的消息
     */
    @Override
    public void notifyHunter(final String wosFileName, final String url, final String type, final String fileFormat, final long fileSize, final Message message,
                             final ClientManager.CallBack callBack) {

        // A null message gets the same ERROR_CONNECTION_INVALID code as an unready client, not
        // ERROR_INVALID_PARAM.
        if(!isClientReady() || message == null){
            if (callBack != null) {
                callBack.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(),
                        Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        } else {

            // The parameters are set up in the calling method, but the reply handler below
            // captures wosFileName, message and callBack, which is why they are final.
            JSONObject objParam = new JSONObject();
            try {
                objParam.put("wos_file_name", wosFileName);
                objParam.put("url", url);
                objParam.put("type", type);
                objParam.put("file_format", fileFormat);
                objParam.put("file_size", fileSize);

                // The sender is always the attached client's own user id and source. The receiver
                // comes from message.mReceiverInfo, which must be non-null or this line throws.
                objParam.put("sender_id", client.getUserId());
                objParam.put("sender_source", client.getSource());
                objParam.put("to_id", message.mReceiverInfo.mUserId);
                objParam.put("to_source", message.mReceiverInfo.mUserSource);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            getUniversalToolsImp().requestSession("/rich_text/notify_hunter", objParam, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String content) {

                    // If the message manager reports this message as interrupted, the reply is
                    // dropped and the caller's callback is never invoked.
                    if (client.messageManager.checkInterrupted(message)) {
                        return;
                    }
                    // On server code 43002 nothing is reported yet. A timeout keyed by wosFileName
                    // is scheduled for the message, and the caller's callback later receives
                    // whatever code and message that scheduled callback delivers.
                    if (errorInfo.errorCode == 43002) {
                        client.messageManager.scheduleMessageTimeout(wosFileName, message, new ClientManager.CallBack() {
                            @Override
                            public void done(int errorCode, String errorMessage) {
                                if (callBack != null) {
                                    callBack.done(errorCode, errorMessage);
                                }
                            }
                        });
                    } else if (callBack != null) {
                        callBack.done(0, null);
                    }

                }
            });
        }
    }

    /**
     * 调用本接口检测文件。
     * @param wosFileName   本次操作文件的名称
     * @param toSource      接收方的source
     * @param url           文件的url
     * @param callBack      回调函数
     */
    @Override
    public void checkFile(String wosFileName, String toSource, String url, ClientManager.CallBack callBack) {
        // The arguments are not null-checked. With org.json a null wosFileName, toSource or url
        // simply leaves that key out of the request.
        if(isClientReady()){
            JSONObject objParam = new JSONObject();

            try {
                objParam.put("wos_file_name", wosFileName);
                objParam.put("to_source", toSource);
                objParam.put("url", url);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Passes the server's code and message through, read with the getters instead of the
            // public fields used in the evaluation methods.
            getUniversalToolsImp().requestSession("/rich_text/check_file", objParam, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String content) {
                    if (callBack != null) {
                        callBack.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (null != callBack) {
                callBack.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(),
                        Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    /**
     * 首次获取验证码
     * @param captchaCb
     */
    @Override
    public void getCaptcha(final GetCaptchaCb captchaCb) {
        // normal_get "0" marks a first fetch. updateCaptcha sends "1" to the same /msg/get_captcha
        // path, and the two reply handlers are otherwise the same.
        if(isClientReady()){
            HashMap<String, String> params = new HashMap<>();
            params.put("normal_get", "0");
            getUniversalToolsImp().requestSessionWithParams("/msg/get_captcha", params, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String content) {
                    int errorCode = errorInfo.getErrorCode();
                    String errorMsg = errorInfo.getErrorMessage();
                    Captcha captcha = null;
                    // The reply is parsed only when the server reports code 0; on any error the
                    // callback gets the server's code with a null captcha.
                    if (errorCode == 0) {
                        Gmacs.ContentWrapper contentWrapper = Gmacs.ContentWrapper.fromJson(content);
                        // If the wrapper cannot be built from content, errorCode stays 0 and
                        // captcha stays null. Callers must therefore null-check the captcha even
                        // on success.
                        if (null != contentWrapper) {
                            captcha = Captcha.parseFromJson(contentWrapper.getData());
                            // A wrapper whose data cannot be parsed into a Captcha turns a success
                            // into ERROR_JSON_PARSE with a null captcha.
                            if (null == captcha) {
                                errorCode = Gmacs.Error.ERROR_JSON_PARSE.getErrorCode();
                                errorMsg = Gmacs.Error.ERROR_JSON_PARSE.getErrorMessage();
                            }
                        }

                    }

                    if (null != captchaCb) {
                        captchaCb.onGetCaptcha(errorCode, errorMsg, captcha);
                    }
                }
            });
        } else {
            if (null != captchaCb) {
                captchaCb.onGetCaptcha(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(),
                        Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }
    }

    /**
     * 首次获取验证码
     * @param captcha2Cb
     */
    @Override
    public void getCaptcha2(final GetCaptcha2Cb captcha2Cb) {
        // Builds on the first-fetch request by adding captcha_ver and captcha_width. The reply is
        // parsed as Captcha2 instead of Captcha and handled the same way as in getCaptcha.
        if(isClientReady()){
            HashMap<String, String> params = new HashMap<>();
            params.put("normal_get", "0");
            params.put("captcha_ver", "v3");
            params.put("captcha_width", "400");
            // Same path as getCaptcha. Only the extra parameters choose the second captcha format.
            getUniversalToolsImp().requestSessionWithParams("/msg/get_captcha", params, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String content) {
                    int errorCode = errorInfo.getErrorCode();
                    String errorMsg = errorInfo.getErrorMessage();
                    Captcha2 captcha2 = null;
                    if (errorCode == 0) {
                        Gmacs.ContentWrapper contentWrapper = Gmacs.ContentWrapper.fromJson(content);
                        if (null != contentWrapper) {
                            captcha2 = Captcha2.parseFromJson(contentWrapper.getData());
                            // As in getCaptcha, a parse failure turns code 0 into
                            // ERROR_JSON_PARSE, while a wrapper that cannot be built keeps code 0
                            // with a null captcha2.
                            if (null == captcha2) {
                                errorCode = Gmacs.Error.ERROR_JSON_PARSE.getErrorCode();
                                errorMsg = Gmacs.Error.ERROR_JSON_PARSE.getErrorMessage();
                            }
                        }

                    }

                    if (null != captcha2Cb) {
                        captcha2Cb.onGetCaptcha2(errorCode, errorMsg, captcha2);
                    }
                }
            });
        } else {
            if (null != captcha2Cb) {
                captcha2Cb.onGetCaptcha2(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(),
                        Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }
    }

    /**
     * 更新验证码
     * @param updateCaptchaCb
     */
    @Override
    public void updateCaptcha(final UpdateCaptchaCb updateCaptchaCb) {
        // normal_get "1" asks for a refreshed captcha rather than a first one. The result comes
        // back through onUpdateCaptcha instead of onGetCaptcha.
        if(isClientReady()){
            HashMap<String, String> params = new HashMap<>();
            params.put("normal_get", "1");
            getUniversalToolsImp().requestSessionWithParams("/msg/get_captcha", params, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String content) {
                    int errorCode = errorInfo.getErrorCode();
                    String errorMsg = errorInfo.getErrorMessage();
                    Captcha captcha = null;
                    if (errorCode == 0) {
                        Gmacs.ContentWrapper contentWrapper = Gmacs.ContentWrapper.fromJson(content);
                        if (null != contentWrapper) {
                            // Refresh replies are parsed as the original Captcha type, so a
                            // refresh after getCaptcha2 would not yield a Captcha2 here.
                            captcha = Captcha.parseFromJson(contentWrapper.getData());
                            if (null == captcha) {
                                errorCode = Gmacs.Error.ERROR_JSON_PARSE.getErrorCode();
                                errorMsg = Gmacs.Error.ERROR_JSON_PARSE.getErrorMessage();
                            }
                        }

                    }

                    if (null != updateCaptchaCb) {
                        updateCaptchaCb.onUpdateCaptcha(errorCode, errorMsg, captcha);
                    }
                }
            });
        } else {
            if (null != updateCaptchaCb) {
                updateCaptchaCb.onUpdateCaptcha(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(),
                        Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }
    }

    /**
     * 检验验证码
     * @param userInput
     * @param responseId
     * @param callBack
     */
    @Override
    public void validateCaptcha(@NonNull String responseId, @NonNull String userInput, final ClientManager.CallBack callBack) {
        // Sends the user's answer and the responseId as string query parameters to
        // /msg/validate_captcha, and passes the server's code and message straight to the
        // callback.
        if(isClientReady()){
            HashMap<String, String> reqParams = new HashMap<>();
            // The keys are camelCase here, unlike the snake_case keys used by the other requests
            // in this class.
            reqParams.put("userInput", userInput);
            reqParams.put("responseId", responseId);

            getUniversalToolsImp().requestSessionWithParams("/msg/validate_captcha", reqParams, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String content) {
                    if (callBack != null) {
                        callBack.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (null != callBack) {
                callBack.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(),
                        Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    /**
     * 检验验证码2.0
     * @param level
     * @param sessionId
     * @param successToken
     * @param callBack
     */
    @Override
    public void validateCaptcha2(int level, @NonNull String sessionId, @NonNull String successToken, final ClientManager.CallBack callBack) {
        // Uses the same /msg/validate_captcha path as validateCaptcha, but sends sessionId,
        // successToken and level instead of userInput and responseId.
        if(isClientReady()){
            HashMap<String, String> reqParams = new HashMap<>();
            reqParams.put("sessionId", sessionId);
            reqParams.put("successToken", successToken);
            // The int level is sent as its decimal string, for example 2 becomes "2", because the
            // parameter map holds only strings.
            reqParams.put("level", String.valueOf(level));

            getUniversalToolsImp().requestSessionWithParams("/msg/validate_captcha", reqParams, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String content) {
                    if (callBack != null) {
                        callBack.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (null != callBack) {
                callBack.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(),
                        Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    /**
     * 首次获取验证码回调
     */
    public interface GetCaptchaCb {
        /**
         * captcha is non-null only when code is 0, but code 0 alone does not promise a non-null
         * captcha. When the client is not ready this is called on the caller's thread.
         */
        void onGetCaptcha(int code, String msg, Captcha captcha);
    }

    /**
     * 更新验证码回调
     */
    public interface UpdateCaptchaCb {
        /**
         * Same contract as onGetCaptcha: captcha may be null even with code 0, and it is always
         * null for a non-zero code.
         */
        void onUpdateCaptcha(int code, String msg, Captcha captcha);
    }

    /**
     * 首次获取验证码回调
     */
    public interface GetCaptcha2Cb {
        /**
         * captcha2 is null for every non-zero code, and it can also be null with code 0 if the
         * reply wrapper could not be built.
         */
        void onGetCaptcha2(int code, String msg, Captcha2 captcha2);
    }
}
