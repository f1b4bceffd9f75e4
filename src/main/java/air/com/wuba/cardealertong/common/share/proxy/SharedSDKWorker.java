/*
 * Sends a ShareInfo to a social platform through ShareSDK and reports the outcome to a
 * ShareCallBack. share() stores the info and callback in fields. It rewrites the info's title and
 * text for the target platform while building a parameter map, looks up the ShareSDK Platform, and
 * passes both to doShare(). doShare() picks the share type and starts the share with this object
 * as the listener. ShareSDK's complete, error and cancel callbacks become Handler messages, so the
 * stored callback runs on the thread that built the worker. The fields hold one share at a time,
 * so results are reported against whatever share() stored last.
 */
package air.com.wuba.cardealertong.common.share.proxy;

import air.com.wuba.cardealertong.common.share.model.ShareCallBack;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.io.File;
import java.util.HashMap;

/**
 * 专用于处理通过SharedSDK进行分享的类
 */
public class SharedSDKWorker implements IShareWorker, PlatformActionListener {

    /**
     * Set by each share() call and read again when a result message is handled; mShareInfo has the
     * same lifetime.
     */
    private ShareCallBack mShareCallBack;
    private ShareInfo mShareInfo;
    private Context mContext;
    private Platform mPlatform;

    /**
     * Message codes posted by the ShareSDK listener methods to mHandler; each code maps to one
     * ShareCallBack method.
     */
    private final int MSG_COMPLETE = 0;
    private final int MSG_ERROR = 1;
    private final int MSG_CANSON = 2;

    public SharedSDKWorker(Context context) {
        mContext = context;
        // ShareSDK is initialised on every construction, before any platform lookup in share().
        ShareSDK.initSDK(mContext); // 初始化SharedSDK
    }

    @Override
    public void share(ShareInfo shareInfo, ShareCallBack callback) {
        mShareCallBack = callback;
        mShareInfo = shareInfo;

        // getShareParam runs before the platform lookup and rewrites shareInfo. Even when no
        // platform is found, the caller's ShareInfo has already had its title and text changed.
        HashMap<String, Object> shareParam = getShareParam(shareInfo); // 封装请求参数，为之后分享做准备
        final Platform platform = mPlatform = getPlatform(shareInfo); // 取得要分享的平台

        // A missing platform ends the share at once with an empty error message, and doShare and
        // the listener are never reached.
        if (platform == null) {
            mShareCallBack.onError(mShareInfo, "");
            return;
        }

        doShare(platform, shareParam);
    }

    /**
     * 根据参数确定分享类型并执行分享
     *
     * @param platform   platform
     * @param shareParam shareParam
     */
    public void doShare(Platform platform, HashMap<String, Object> shareParam) {
        platform.SSOSetting(true);

        int shareType = Platform.SHARE_TEXT;

        // getShareParam sets no imagePath key, so this branch serves callers of doShare that add
        // one themselves.
        String imagePath = String.valueOf(shareParam.get("imagePath"));
        if (imagePath != null && new File(imagePath).exists()) {
            shareType = Platform.SHARE_IMAGE;
            // 兼容gif图片的处理
            if (imagePath.endsWith(".gif")) {
                shareType = Platform.SHARE_EMOJI;
            } else if (shareParam.containsKey("url") && !TextUtils.isEmpty(shareParam.get("url").toString())) {
                shareType = Platform.SHARE_WEBPAGE;
            }
        } else {
            // When this branch is reached with a map built by getShareParam, imageUrl is never
            // empty, so the result here is IMAGE, EMOJI or WEBPAGE, never TEXT.
            Object imageUrl = shareParam.get("imageUrl");
            if (imageUrl != null && !TextUtils.isEmpty(String.valueOf(imageUrl))) {
                shareType = Platform.SHARE_IMAGE;
                if (String.valueOf(imageUrl).endsWith(".gif")) {
                    shareType = Platform.SHARE_EMOJI;
                } else if (shareParam.containsKey("url")) {
                    Object url = shareParam.get("url");
                    if (url != null && !TextUtils.isEmpty(url.toString())) {
                        shareType = Platform.SHARE_WEBPAGE;
                    }
                }
            }
        }
        // The chosen type travels inside the same map that ShareParams is built from.
        shareParam.put("shareType", shareType);

        // The listener must be set before platform.share so that ShareSDK's results reach
        // onComplete, onError and onCancel below; onShare fires before the request is sent.
        platform.setPlatformActionListener(this);
        if (mShareCallBack != null) {
            mShareCallBack.onShare(mShareInfo);
        }

        Platform.ShareParams sp = new Platform.ShareParams(shareParam);
        // The custom flags carry the app package name in the first two slots and the ShareSDK
        // version code in the third.
        String[] flags = new String[3];
        flags[0] = platform.getContext().getPackageName();
        flags[1] = platform.getContext().getPackageName();
        flags[2] = String.valueOf(ShareSDK.getSDKVersionCode());
        sp.setCustomFlag(flags);
        platform.share(sp);
    }

    /**
     * 封装参数
     */
    private HashMap<String, Object> getShareParam(ShareInfo shareInfo) {
        // Every titled share except type "adv" gets a recommendation prefix unless
        // isNotNeedTittlePrex is set; this mutates the caller's ShareInfo, so a title that already
        // carries the prefix is left as is.
        if (!TextUtils.isEmpty(shareInfo.getTitle()) && !"adv".equals(shareInfo.getType())
                && !shareInfo.getTitle().startsWith("我为大家推荐: ")) {
            shareInfo.setTitle((shareInfo.isNotNeedTittlePrex() ? "" : "我为大家推荐: ") + shareInfo.getTitle());
        }

        // Only SHORT_MESSAGE, the two weibo platforms and Q_ZONE rewrite the text; other platforms
        // keep the title and text as set above.
        switch (shareInfo.getSharePlatform()) {
            case SHORT_MESSAGE: {// 短信
                StringBuffer stringBuffer = new StringBuffer();
                // SMS drops the title and builds one line from the optional prefix, the text plus
                // a space, the url and the app tag. For example, text "好车" and url "u" give
                // "我为您推荐: 好车 u【星河助手】".
                shareInfo.setTitle("");
                stringBuffer.append(shareInfo.isNotNeedTittlePrex() ? "" : "我为您推荐: ");
                if (!TextUtils.isEmpty(shareInfo.getText())) {
                    stringBuffer.append(shareInfo.getText());
                    stringBuffer.append(" ");
                }
                if (!TextUtils.isEmpty(shareInfo.getUrl())) {
                    stringBuffer.append(shareInfo.getUrl());
                    stringBuffer.append("");
                }
                stringBuffer.append("【星河助手】");
                shareInfo.setText(stringBuffer.toString());
            }
            break;
            case SINA_WEIBO:
            case TENCENT_WEIBO: {// 新浪 腾讯
                StringBuffer stringBuffer = new StringBuffer();
                // The title here already carries the recommendation prefix added above. A
                // 100-character text keeps its first 80 characters followed by "…".
                if (!TextUtils.isEmpty(shareInfo.getTitle())) {
                    stringBuffer.append(shareInfo.getTitle());
                    stringBuffer.append(" ");
                }
                if (!TextUtils.isEmpty(shareInfo.getText())) {
                    if (shareInfo.getText().length() > 80) { // 超过80字截断
                        stringBuffer.append(shareInfo.getText().substring(0, 80) + "…");
                    } else {
                        stringBuffer.append(shareInfo.getText());
                    }
                    stringBuffer.append(" ");
                }
                if (!TextUtils.isEmpty(shareInfo.getUrl())) {
                    stringBuffer.append(shareInfo.getUrl());
                    stringBuffer.append("");
                }
                stringBuffer.append("【星河助手】");

                shareInfo.setText(stringBuffer.toString());
            }
            break;
            case Q_ZONE: {//QQ空间
                StringBuffer stringBuffer = new StringBuffer();
                // QQ Zone text leaves the title out, but the title is still sent separately in the
                // title field.
                if (!TextUtils.isEmpty(shareInfo.getText())) {
                    stringBuffer.append(shareInfo.getText());
                    stringBuffer.append(" ");
                }
                if (!TextUtils.isEmpty(shareInfo.getUrl())) {
                    stringBuffer.append(shareInfo.getUrl());
                    stringBuffer.append("");
                }
                stringBuffer.append("【星河助手】");
                shareInfo.setText(stringBuffer.toString());
            }
            break;
        }

        // Keys are ShareSDK parameter names. title is always present, empty when missing, while
        // text and url appear only when non-empty.
        HashMap<String, Object> reqMap = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(shareInfo.getTitle())) {
            reqMap.put("title", shareInfo.getTitle());
        } else {
            reqMap.put("title", "");
        }
        if (!TextUtils.isEmpty(shareInfo.getText())) {
            reqMap.put("text", shareInfo.getText());
        }

        if (!TextUtils.isEmpty(shareInfo.getImageUrl())) {
            reqMap.put("imageUrl", shareInfo.getImageUrl());
        } else {
            // With no imageUrl a fixed default image URL is used, which is why doShare's fallback
            // branch always finds a value for maps built here.
            reqMap.put("imageUrl", "http://app.example/mobile/static/invite/share.png");
        }

        if (!TextUtils.isEmpty(shareInfo.getUrl())) {
            reqMap.put("url", shareInfo.getUrl());
        }

        reqMap.put("site", shareInfo.getSite());
        // siteUrl takes the site url and titleUrl takes the share url.
        reqMap.put("siteUrl", shareInfo.getSiteUrl());
        // titleUrl repeats the share url, so it is null when url was left out of the map.
        reqMap.put("titleUrl", shareInfo.getUrl());
        reqMap.put("dialogMode", true);
        reqMap.put("comment", "分享"); //我对此分享内容的评论
        reqMap.put("venueName", shareInfo.getSite());
        reqMap.put("venueDescription", "星河商户移动管理平台");


        return reqMap;
    }

    /**
     * 根据sharePlatform类型取得平台类
     */
    private Platform getPlatform(ShareInfo shareInfo) {
        // Enum values not listed keep the empty name, and share() reports an error if the lookup
        // returns null.
        String platName = "";
        switch (shareInfo.getSharePlatform()) {
            case WEIXIN_ZONE: { // 微信朋友圈
                platName = "WechatMoments";
            }
            break;
            case WEIXIN: { // 微信好友
                platName = "Wechat";
            }
            break;
            case SHORT_MESSAGE: { // 短信
                platName = "ShortMessage";
            }
            break;
            case SINA_WEIBO: { // 新浪微博
                platName = "SinaWeibo";
            }
            break;
            case TENCENT_WEIBO: { // 腾讯微博
                platName = "TencentWeibo";
            }
            break;
            case Q_ZONE: { // QQ空间
                platName = "QZone";
            }
            break;
            case QQ: { // QQ好友
                platName = "QQ";
            }
            break;
        }
        Platform pl = ShareSDK.getPlatform(platName);
        return pl;
    }

    /**
     * 通过handler在主线程回调分享结果
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        // The Handler is created in a field initializer with the no-argument constructor, so
        // messages are handled on the Looper of the thread that constructed the worker. Each case
        // calls the stored callback directly, so a callback must have been supplied through
        // share().
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COMPLETE:
                    mShareCallBack.onComplete(mShareInfo);
                    break;

                case MSG_ERROR:
                    mShareCallBack.onError(mShareInfo, "");
                    break;

                case MSG_CANSON:
                    mShareCallBack.onCancel(mShareInfo);
                    break;
            }
        };
    };

    /**
     * Each listener method only posts a message; the platform, action and result arguments are not
     * forwarded, and the callback receives mShareInfo as stored by share().
     */
    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_CANSON;
        msg.sendToTarget();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_COMPLETE;
        msg.sendToTarget();
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_ERROR;
        msg.sendToTarget();
    }

}
