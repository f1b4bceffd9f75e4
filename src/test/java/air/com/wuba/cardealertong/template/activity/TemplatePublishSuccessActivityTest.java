package air.com.wuba.cardealertong.template.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.car.model.vo.CarPublishSuccessVo;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.share.view.fragment.ShareV4Fragment;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page a VIP's published car lands on (its intent carries the publish answer): sharing the new post shares its page. */
@RunWith(RobolectricTestRunner.class)
public class TemplatePublishSuccessActivityTest {

    @Test
    public void theNewPostIsSharedWithItsTitleAndPage() throws InterruptedException {
        SignIn.dealer("7", "dealer7", "13800000007");
        CarPublishSuccessVo published = new CarPublishSuccessVo();
        published.setTitle("宝马 X1");
        published.setShareText("宝马 X1|12万元");
        published.setUrl("http://post.example/car/501");
        published.setInfoId("501");
        published.setCode("1");
        Intent intent = new Intent(App.getApp(), TemplatePublishSuccessActivity.class);
        intent.putExtra("vo", published);
        TemplatePublishSuccessActivity screen = Robolectric.buildActivity(TemplatePublishSuccessActivity.class, intent).setup().get();

        screen.findViewById(air.com.wuba.cardealertong.R.id.common_publish_share_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment panel = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(ShareV4Fragment.SHARE_VIEW_TAG);
        RecyclerView platforms = panel.getDialog().findViewById(car.wuba.saas.share.R.id.contentLayout);
        platforms.measure(0, 0);
        platforms.layout(0, 0, 1080, 600);
        platforms.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Platform.ShareParams sent = ShareSDK.getPlatform(WechatMoments.NAME).getLastShareParams();
        assertEquals("宝马 X1", sent.get("title"));
        assertEquals("http://post.example/car/501", sent.get("url"));
    }
}
