/*
 * Wraps the WeChat SDK for login authorization and webpage sharing, and turns its responses into
 * callbacks and toasts. sendAuth stores a callback and sends an auth request. The answer returns
 * through the handler from getEventHandler, whose onResp routes it to onAuthCallback, which reads
 * that stored callback. share checks the installed app, picks a network or local thumbnail, and
 * toShare builds and sends the message; share results only produce toasts. Every request goes
 * through the shared BaseApp.mWxApi.
 */
package com.solrino.buyerphone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.solrino.buyerphone.BaseApp;
import com.solrino.buyerphone.R;
import com.solrino.library.util.ToastUtil;

import java.io.ByteArrayOutputStream;

public class WXEntryUtil {

    /**
     * Created lazily on the first getInstance call; the same object then holds the auth callback
     * between request and response.
     */
    private static WXEntryUtil instance;

    /**
     * share only proceeds when the installed app reports an API level of at least this value.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    /**
     * Overwritten by each sendAuth call and read later when the auth response arrives.
     */
    private OnWxAuthCallback mAuthCallback;

    private WXEntryUtil() {
    }

    public static WXEntryUtil getInstance() {
        if (instance == null) {
            instance = new WXEntryUtil();
        }
        return instance;
    }

    /**
     * Shows a toast as a side effect when the app is missing, so callers need no message of their
     * own.
     */
    private boolean isWXAppInstalled() {
        if (BaseApp.mWxApi.isWXAppInstalled()) {
            return true;
        } else {
            ToastUtil.showToast("请先安装“微信”应用程序");
            return false;
        }
    }

    /**
     * 授权
     */
    public void sendAuth(OnWxAuthCallback authCallback) {
        // Set before the install check, so a callback passed while WeChat is missing still
        // replaces the previous one.
        this.mAuthCallback = authCallback;

        if (isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "buyerPhone_wx_login";
            BaseApp.mWxApi.sendReq(req);
        }

    }

    /**
     * 分享
     */
    public void share(Context context, Bundle bundle) {

        if (isWXAppInstalled()) {

            // Below the required level the share is refused with a toast and nothing is sent.
            if (BaseApp.mWxApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {

                String url = bundle.getString("iconNet");
                int localIcon = bundle.getInt("iconLocal");

                // A non-empty network URL takes priority; otherwise the resource id under
                // "iconLocal" is used.
                if (StringUtils.isEmpty(url)) {
                    shareWithLocalIcon(context, localIcon, bundle);
                } else {
                    shareWithNetIcon(context, url, bundle);
                }
            } else {
                ToastUtil.showToast("您手机上的微信版本过低，无法分享！");
            }
        }
    }

    /**
     * Glide loads with the application context and submit() starts the request without binding it
     * to a view.
     */
    private void shareWithNetIcon(Context mContext, String iconUrl, final Bundle params) {
        Glide.with(BaseApp.getContext())
                .asBitmap()
                .load(iconUrl)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(
                            @Nullable GlideException e,
                            Object model,
                            Target<Bitmap> target,
                            boolean isFirstResource) {
                        // A failed download falls back to the bundled logo, so the share still
                        // goes out with a thumbnail.
                        shareWithLocalIcon(mContext, R.drawable.ud_logo, params);
                        // Returning false leaves Glide's normal result handling in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(
                            Bitmap resource,
                            Object model,
                            Target<Bitmap> target,
                            DataSource dataSource,
                            boolean isFirstResource
                    ) {
                        toShare(params, resource);
                        return false;
                    }
                })
                .submit();
    }

    /**
     * Decodes synchronously, so the message is sent before this method returns.
     */
    private void shareWithLocalIcon(Context context, int iconResId, Bundle params) {
        Bitmap bitmap = BitmapFactory.decodeResource(
                context.getResources(),
                iconResId
        );
        toShare(params, bitmap);
    }

    private void toShare(Bundle bundle, final Bitmap bitmap) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Bundle.getInt yields 0 when "wx_share_type" is absent, and that value becomes the scene.
        req.scene = bundle.getInt("wx_share_type");
        // The current time in milliseconds serves as the request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = bundle.getString("url");

        WXMediaMessage message = new WXMediaMessage(webpage);
        // Chats get the title plus content; any other scene puts the content in the title and
        // leaves the description empty.
        if (req.scene == SendMessageToWX.Req.WXSceneSession) {
            message.title = bundle.getString("title");
            message.description = bundle.getString("content");
        } else {
            message.title = bundle.getString("content");
            message.description = ("");
        }
        // The icon is first scaled to 150×150, then compressed toward a limit of 0x8000, which is
        // 32768 bytes.
        message.thumbData = bmpToByteArray(
                Bitmap.createScaledBitmap(bitmap, 150, 150, true),
                0x8000
        );
        req.message = message;

        BaseApp.mWxApi.sendReq(req);
    }

    /**
     * maxkb is compared with the byte array length, so the limit is in bytes.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, final int maxkb) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG ignores the quality value, so this first pass is lossless; JPEG is only tried when
        // it is too large.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        int options = 100;
        // Quality steps 100, 90, … down to 20, at most nine JPEG passes; when options reaches 10
        // the loop stops and the last output is returned even if still over the limit.
        while (output.toByteArray().length > maxkb && options != 10) {
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output);
            options -= 10;
        }
        return output.toByteArray();
    }

    /**
     * Responses from WeChat reach onAuthCallback and onShareCallback only when passed to this
     * handler.
     */
    public IWXAPIEventHandler getEventHandler() {
        return mEventHandler;
    }

    private IWXAPIEventHandler mEventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq baseReq) {

        }

        @Override
        public void onResp(BaseResp baseResp) {
            // The casts depend on the type: auth responses are SendAuth.Resp, share responses
            // SendMessageToWX.Resp.
            switch (baseResp.getType()) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    //授权回调
                    onAuthCallback((SendAuth.Resp) baseResp);
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    //分享回调
                    onShareCallback((SendMessageToWX.Resp) baseResp);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Each branch checks for null because a response can arrive when no callback was ever set.
     */
    private void onAuthCallback(SendAuth.Resp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //授权失败
                if (mAuthCallback != null) {
                    mAuthCallback.onAuthFail();
                }
                ToastUtil.showToast("授权失败");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消授权
                if (mAuthCallback != null) {
                    mAuthCallback.onAuthCancel();
                }
                ToastUtil.showToast("用户取消授权");
                break;
            case BaseResp.ErrCode.ERR_OK:
                //授权成功
                if (mAuthCallback != null) {
                    mAuthCallback.onAuthSuccess(resp.code);
                }
                break;
            default:
                // Any unlisted error code is treated as a failure, like a denial.
                if (mAuthCallback != null) {
                    mAuthCallback.onAuthFail();
                }
                ToastUtil.showToast("授权失败");
                break;
        }
    }

    /**
     * No callback is involved here; the user sees only a toast.
     */
    private void onShareCallback(SendMessageToWX.Resp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtil.showToast("分享取消");
                break;
            case BaseResp.ErrCode.ERR_OK:
                //分享成功
                ToastUtil.showToast("分享成功");
                break;
            default:
                ToastUtil.showToast("分享失败");
                break;
        }
    }

    /**
     * onAuthSuccess receives the code field of the auth response.
     */
    public interface OnWxAuthCallback {
        void onAuthSuccess(String code);

        void onAuthFail();

        void onAuthCancel();
    }

}
