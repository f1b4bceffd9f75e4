package air.com.wuba.cardealertong.car.android.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's WeChat entry: the login SDK's .wxapi.WXEntryActivity is this screen, which reports a share's result. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void theSdksEntryNameOpensTheAppsEntry() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"), 0);
        assertEquals(WXEntryActivity.class.getName(), info.targetActivity);
    }

    @Test
    public void aShareReplyIsShownAndTheEntryCloses() {
        WXEntryActivity.isShare = true;
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)).setup().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        ((WXEntryActivity) entry).onResp(resp);

        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertFalse(WXEntryActivity.isShare);
    }
}
