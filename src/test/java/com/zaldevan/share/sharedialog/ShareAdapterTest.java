package com.zaldevan.share.sharedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaldevan.share.R;
import com.zaldevan.share.shareservice.ShareInfo;
import com.zaldevan.share.shareservice.ShareService;
import com.zaldevan.share.shareservice.ShareType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareAdapterTest {

    @Test
    public void tappingACellSharesTheInfoToItsTarget() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<Object[]> shared = new ArrayList<>();
        ShareService.getInstance().setShareToListener((type, a, info) -> shared.add(new Object[]{type, a, info}));
        ShareInfo info = new ShareInfo();
        ShareAdapter adapter = new ShareAdapter(activity, Arrays.asList(
                new ShareItem(R.string.share, R.drawable.share_weixin, ShareType.WECHAT),
                new ShareItem(R.string.share_cancel, R.drawable.share_weixin_zone, ShareType.MOMENTS)), info);
        int[] clicks = {0};
        adapter.setListener(() -> clicks[0]++);

        View cell = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals(activity.getString(R.string.share_cancel), ((TextView) cell.findViewById(R.id.item)).getText().toString());
        cell.performClick();
        cell.performClick();

        assertEquals(1, clicks[0]);
        assertEquals(1, shared.size());
        assertSame(ShareType.MOMENTS, shared.get(0)[0]);
        assertSame(activity, shared.get(0)[1]);
        assertSame(info, shared.get(0)[2]);
    }
}
