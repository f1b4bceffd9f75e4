package car.wuba.saas.media.video.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.media.R;
import car.wuba.saas.media.video.bean.MediaCarPicBean;
import car.wuba.saas.middleware.model.NativeResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The picker of a car's pictures on the server, opened as the publish page's photo-select action opens it: the
 * page's pictures, picked up to its limit, handed back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaWebPicSelectorActivityTest {

    private static MediaWebPicSelectorActivity open(Activity page) {
        PageJumpBean jump = new PageJumpBean();
        jump.setRequestCode(9);
        jump.setQuery("{\"callback\":\"picsPicked\",\"title\":\"选择车辆图片\",\"maxNum\":2,\"picList\":["
                + "{\"imgUrl\":\"https://pic1.cdn.example/a.jpg\",\"isSelected\":1},"
                + "{\"imgUrl\":\"https://pic1.cdn.example/b.jpg\",\"isSelected\":0},"
                + "{\"imgUrl\":\"https://pic1.cdn.example/c.jpg\",\"isSelected\":0}]}");
        MediaWebPicSelectorActivity.launchFromJson(page, JSON.toJSONString(jump));
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(9, started.requestCode);
        MediaWebPicSelectorActivity screen = Robolectric.buildActivity(MediaWebPicSelectorActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return screen;
    }

    private static CheckBox box(MediaWebPicSelectorActivity screen, int position) {
        return screen.mRecyclerView.getChildAt(position).findViewById(R.id.cb);
    }

    /** a picked picture is handed back to the page with its callback */
    @Test
    public void thePickedPicturesGoBackToThePage() {
        MediaWebPicSelectorActivity screen = open(Robolectric.buildActivity(Activity.class).setup().get());
        RecyclerView list = screen.mRecyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("选择车辆图片", ((TextView) screen.findViewById(R.id.header_title_text)).getText().toString());
        assertTrue(box(screen, 0).isChecked());

        box(screen, 2).performClick();
        screen.findViewById(R.id.header_right_text).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(MediaWebPicSelectorActivity.REQUEST_CODE, shadowOf(screen).getResultCode());
        NativeResponse response = (NativeResponse) shadowOf(screen).getResultIntent().getSerializableExtra("nativeResponse");
        MediaCarPicBean back = (MediaCarPicBean) response.getResObjData();
        assertEquals("picsPicked", back.getCallback());
        assertEquals(2, back.getReturnDataList().size());
        assertEquals("https://pic1.cdn.example/a.jpg", back.getReturnDataList().get(0).getNetworkPath());
        assertEquals("https://pic1.cdn.example/c.jpg", back.getReturnDataList().get(1).getNetworkPath());
    }

    /** a tap on a picture shows the pictures large from that one */
    @Test
    public void aTappedPictureIsShownLarge() {
        MediaWebPicSelectorActivity screen = open(Robolectric.buildActivity(Activity.class).setup().get());

        screen.mRecyclerView.getChildAt(1).findViewById(R.id.iv).performClick();

        Intent shown = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaWebPreviewerActivity.class.getName(), shown.getComponent().getClassName());
        MediaWebPreviewerActivity previewer = Robolectric.buildActivity(MediaWebPreviewerActivity.class, shown).setup().get();
        assertEquals("2/3", ((TextView) previewer.findViewById(R.id.tv_title)).getText().toString());
    }

    /** past the page's limit a picture is not picked */
    @Test
    public void noMorePicturesThanTheLimitArePicked() {
        MediaWebPicSelectorActivity screen = open(Robolectric.buildActivity(Activity.class).setup().get());

        box(screen, 1).performClick();
        box(screen, 2).performClick();

        assertTrue(box(screen, 1).isChecked());
        assertFalse(box(screen, 2).isChecked());
        screen.findViewById(R.id.header_right_text).performClick();
        NativeResponse response = (NativeResponse) shadowOf(screen).getResultIntent().getSerializableExtra("nativeResponse");
        assertEquals(2, ((MediaCarPicBean) response.getResObjData()).getReturnDataList().size());
    }
}
