package air.com.wuba.cardealertong.common.share.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.share.model.ShareCallBack;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;
import air.com.wuba.cardealertong.common.share.model.SharePlatform;
import cn.sharesdk.framework.ShareSDK;

@RunWith(RobolectricTestRunner.class)
public class ShareProxyTest {

    private final List<String> heard = new ArrayList<>();

    private final ShareCallBack callBack = new ShareCallBack() {
        @Override public void onComplete(ShareInfo shareInfo) { heard.add("complete"); }
        @Override public void onCancel(ShareInfo shareInfo) { heard.add("cancel"); }
        @Override public void onError(ShareInfo shareInfo, String msg) { heard.add("error:" + msg); }
        @Override public void onShare(ShareInfo shareInfo) { heard.add("share"); }
    };

    private static ShareInfo info(SharePlatform platform) {
        ShareInfo info = new ShareInfo();
        info.setSharePlatform(platform);
        info.setTitle("二手车");
        info.setText("好车出售");
        info.setUrl("http://app.example/car/1");
        return info;
    }

    /** a QZone share goes through ShareSDK with the text, url and the app's suffix; the caller hears it complete */
    @Test
    public void qZoneShareGoesThroughShareSdk() {
        new ShareProxy(App.getApp()).share(info(SharePlatform.Q_ZONE), callBack);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[complete]", heard.toString());
        assertEquals("好车出售 http://app.example/car/1【星河助手】",
                ShareSDK.getPlatform("QZone").getLastShareParams().get("text"));
        assertEquals(Integer.valueOf(cn.sharesdk.framework.Platform.SHARE_WEBPAGE),
                ShareSDK.getPlatform("QZone").getLastShareParams().get("shareType"));
    }

    /** without WeChat installed, a WeChat share is refused with its message and nothing is sent */
    @Test
    public void weixinShareWithoutWeixinIsRefused() {
        Object sentBefore = ShareSDK.getPlatform("Wechat").getLastShareParams();
        new ShareProxy(App.getApp()).share(info(SharePlatform.WEIXIN), callBack);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error:" + App.getApp().getString(R.string.share_weixin_inavailable) + "]", heard.toString());
        assertSame(sentBefore, ShareSDK.getPlatform("Wechat").getLastShareParams());
    }
}
