/*
 * Sends shop-scoped requests for a bound WChatClient through
 * getUniversalToolsImp().requestShopSession and hands each outcome to a BangBangCallback as a
 * code, a message and a result string. Most methods check isClientReady, then validate the
 * ShopParams with isValidShop, then build a small JSON body and send it with an endpoint path and
 * the shop id, source and type. Problems found locally are reported with Gmacs.Error codes, and
 * remote outcomes are forwarded from Define.ErrorInfo.
 */
package com.common.gmacs.core;

import android.text.TextUtils;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.message.Message;
import com.dortefen.wchat.api.Define;

import org.json.JSONException;
import org.json.JSONObject;

class BangBangManager extends InternalProxy implements IBangBangManager {

    void bindClient(final WChatClient client) {
        init2(client);
    }

    /**
     * The caller supplies both endpoint and body here: sessionParam goes where the other methods
     * pass a path, and addrScrecet where they pass the JSON string. When the client is not ready
     * the method returns without calling the callback.
     */
    @Override
    public void smartCardRequestSession(ShopParams shopParams, String sessionParam, String addrScrecet, final BangBangCallback callback) {
        if (isClientReady()) {
            if (isValidShop(shopParams)) {
                getUniversalToolsImp().requestShopSession(sessionParam, shopParams.getShopId(), shopParams.getShopSource(), shopParams.getShopType(), addrScrecet, new Define.RequestSessionCb() {
                    @Override
                    public void done(Define.ErrorInfo errorInfo, String result) {
                        if (callback != null) {
                            callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), result);
                        }
                    }
                });
            } else {
                // An invalid shop gets 34001 with a null result.
                if (callback != null) {
                    callback.done(Gmacs.Error.ERROR_SHOP_INVALID.getErrorCode(),
                            Gmacs.Error.ERROR_SHOP_INVALID.getErrorMessage(), null);
                }
            }
        }
    }

    /**
     * Asks /ai_tool/get_ai_prompt about one text message. The message must be an IMTextMsg with
     * sender and receiver info: the cast and field reads come before the readiness check, so
     * another message type throws ClassCastException even when the client is not ready.
     */
    @Override
    public void getAIWords(ShopParams shopParams, IMMessage message, final BangBangCallback callback) {
        IMTextMsg textMsg = (IMTextMsg) message;
        Message.MessageUserInfo sender = message.message.mSenderInfo;
        Message.MessageUserInfo receiver = message.message.mReceiverInfo;
        if (isClientReady()) {
            if (isValidShop(shopParams)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sender_id", sender.mUserId);
                    jsonObject.put("sender_source", sender.mUserSource);
                    jsonObject.put("to_id", receiver.mUserId);
                    jsonObject.put("to_source", receiver.mUserSource);
                    jsonObject.put("msg_id", Long.toString(message.message.mMsgId));
                    jsonObject.put("text", textMsg.mMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getUniversalToolsImp().requestShopSession("/ai_tool/get_ai_prompt",
                        shopParams.getShopId(), shopParams.getShopSource(), shopParams.getShopType(),jsonObject.toString(), new Define.RequestSessionCb() {
                            @Override
                            public void done(Define.ErrorInfo errorInfo, String result) {
                                if (callback != null) {
                                    callback.done(errorInfo.errorCode, errorInfo.errorMessage, result);
                                }
                            }
                        });
            } else {
                if (callback != null) {
                    callback.done(Gmacs.Error.ERROR_SHOP_INVALID.getErrorCode(),
                            Gmacs.Error.ERROR_SHOP_INVALID.getErrorMessage(), null);
                }
            }
        }
    }

    /**
     * Unlike the methods above, this one also reports a client that is not ready, with 31008, and
     * it calls the callback on every path without a null check, so the callback must be non-null.
     */
    @Override
    public void transferToKf(ShopParams shopParams, String consultId, final BangBangCallback callback) {
        if (isClientReady()) {
            // An invalid shop answers ERROR_SHOP_INVALID in this method.
            if (isValidShop(shopParams)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("consultId", consultId);
                    jsonObject.put("shopId", shopParams.getShopId());
                    jsonObject.put("shopSource", shopParams.getShopSource());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getUniversalToolsImp().requestShopSession("/user/bind", shopParams.getShopId(), shopParams.getShopSource(),
                        shopParams.getShopType(), jsonObject.toString(), new Define.RequestSessionCb() {
                            @Override
                            public void done(Define.ErrorInfo errorInfo, String result) {
                                callback.done(errorInfo.errorCode, errorInfo.errorMessage, result);
                            }
                        });
            } else {
                callback.done(Gmacs.Error.ERROR_SHOP_INVALID.getErrorCode(), Gmacs.Error.ERROR_SHOP_INVALID.getErrorMessage(), null);
            }

        } else {
            callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null);
        }
    }

    /**
     * No ShopParams are involved, so isValidShop is skipped and the request goes out with an empty
     * shop id and source 0; the shop type travels both as an argument and in the body. When the
     * client is not ready, nothing is sent and the callback is not called.
     */
    @Override
    public void getShops(int bizLineId, int shopType, int tradeId, final BangBangCallback callback) {
        if (isClientReady()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("biz_line_id", bizLineId);
                jsonObject.put("shop_type", shopType);
                jsonObject.put("trade_id", tradeId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getUniversalToolsImp().requestShopSession("/worker/get_shops", "", 0, shopType, jsonObject.toString(), new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String result) {
                    // The transport code is only a default: a non-empty result replaces it with
                    // the body's "code", and data is read only when that is 0. For example
                    // {"code":0,"data":[1]} gives code 0 and data "[1]", while {"code":7} gives
                    // code 7, null data and the transport's message; a body with no "code" counts
                    // as 0.
                    if (callback != null) {
                        String data = null;
                        int code = errorInfo.errorCode;
                        String errorMsg = errorInfo.errorMessage;
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject jsonObject = new JSONObject(result);
                                code = jsonObject.optInt("code");
                                if (code == 0) {
                                    data = jsonObject.optString("data");
                                }
                            }
                        } catch (JSONException e) {
                            // A result that is not a JSON object becomes 32002 with the parse
                            // message and null data.
                            e.printStackTrace();
                            code = Gmacs.Error.ERROR_JSON_PARSE.getErrorCode();
                            errorMsg = Gmacs.Error.ERROR_JSON_PARSE.getErrorMessage();
                        }
                        callback.done(code, errorMsg, data);
                    }
                }
            });
        }
    }

    /**
     * Valid only with a non-empty shop id and a source equal to Gmacs.SHOP_MODE (9999); a source
     * of 2 fails even with an id set.
     */
    private boolean isValidShop(ShopParams shopParams) {
        if (shopParams == null) {
            return false;
        }

        return !TextUtils.isEmpty(shopParams.getShopId()) && shopParams.getShopSource() == Gmacs.SHOP_MODE;
    }
}
