package car.wuba.saas.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.model.ShareInfo;
import car.wuba.saas.share.view.fragment.ShareV4Fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    private final List<String> outcomes = new ArrayList<>();

    private final OnShareCallback callback = new OnShareCallback() {
        @Override
        public void onSuccess(Platform platform) {
            outcomes.add("success:" + platform.getName());
        }

        @Override
        public void onFail(Platform platform, String message) {
            outcomes.add("fail:" + message);
        }

        @Override
        public void onCancel(Platform platform, String message) {
            outcomes.add("cancel:" + message);
        }
    };

    private static ShareInfo carInfo() {
        ShareInfo info = new ShareInfo();
        info.setTitle("2019款 轿车");
        info.setText("车况良好");
        info.setUrl("https://dealer.example/car/42");
        info.setImageUrl("https://static.example/car/42.png");
        return info;
    }

    @Test
    public void shareInfoOpensPanelAndSharesTheChosenPlatform() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ShareHelper.newInstance().open(activity, carInfo(), callback);
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment panel = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ShareV4Fragment.SHARE_VIEW_TAG);
        Dialog dialog = panel.getDialog();
        RecyclerView platforms = dialog.findViewById(R.id.contentLayout);
        platforms.measure(0, 0);
        platforms.layout(0, 0, 1080, 600);
        assertEquals(4, platforms.getAdapter().getItemCount());

        platforms.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Platform.ShareParams sent = ShareSDK.getPlatform(WechatMoments.NAME).getLastShareParams();
        assertEquals("2019款 轿车", sent.get("title"));
        assertEquals("https://dealer.example/car/42", sent.get("url"));
        assertEquals(Platform.SHARE_WEBPAGE, sent.get("shareType"));
        assertEquals(Collections.singletonList("success:" + WechatMoments.NAME), outcomes);
    }

    @Test
    public void singlePlatformSharesWithoutPanel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareEntity entity = ShareHelper.toEntity(carInfo());
        entity.setPlatforms(Collections.singletonList(entity.getPlatforms().get(0)));

        ShareHelper.newInstance().open(activity, entity, callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ShareV4Fragment.SHARE_VIEW_TAG));
        assertEquals("https://dealer.example/car/42", ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().get("url"));
        assertEquals(Collections.singletonList("success:" + Wechat.NAME), outcomes);
    }

    @Test
    public void unknownPlatformFails() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareEntity entity = new ShareEntity();
        entity.setPlatforms(Collections.singletonList(new ShareEntity.PlatformItem("Weibo", "web", "微博")));

        ShareHelper.newInstance().open(activity, entity, callback);

        assertEquals(Collections.singletonList("fail:未找到对应的分享平台"), outcomes);
    }

    @Test
    public void toEntityPicksShareTypes() {
        ShareInfo mini = carInfo();
        mini.setWxminiproid("gh_car");
        mini.setWxminipropath("pages/car?id=42");
        ShareEntity entity = ShareHelper.toEntity(mini);
        assertEquals("minipro", entity.getPlatforms().get(0).getsName());
        assertEquals("web", entity.getPlatforms().get(1).getsName());
        assertSame("gh_car", entity.getMiniUserName());

        ShareInfo image = carInfo();
        image.setWxminiproid("gh_car");
        image.setLocalImageUrl("/sdcard/capture.png");
        for (ShareEntity.PlatformItem item : ShareHelper.toEntity(image).getPlatforms()) {
            assertEquals("image", item.getsName());
        }
    }
}
