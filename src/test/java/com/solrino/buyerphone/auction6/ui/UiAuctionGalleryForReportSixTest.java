package com.solrino.buyerphone.auction6.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dueeeke.videoplayer.player.VideoView;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.bean.DetailPicturesBean;
import com.solrino.buyerphone.auction.bean.resp.RespDetailPictureBean;
import com.solrino.buyerphone.auction6.adapter.DefectImagePagerAdapterSix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

@RunWith(RobolectricTestRunner.class)
public class UiAuctionGalleryForReportSixTest {
    private static final String ENGINE_VIDEO = "http://video.example/engine.mp4";

    private static RespDetailPictureBean picture(String name) {
        return new RespDetailPictureBean("", "file:///none/" + name + ".jpg", name);
    }

    private static RespDetailPictureBean video(int type, String url) {
        RespDetailPictureBean video = picture(type == 1 ? "engine" : "exhaust");
        video.setVideoType(type);
        video.setVideoUrl(url);
        video.setBytesNumber(3 * 1024 * 1024);
        return video;
    }

    /** The pictures as the report-six top pager hands them on: its bean with the tapped index, and the car's name. */
    private UiAuctionGalleryForReportSix open(int index) throws Exception {
        SignIn.dealer("42", "dealer42", "13800000000");
        DetailPicturesBean bean = new DetailPicturesBean();
        bean.setConfigPics(new ArrayList<>(Arrays.asList(picture("左前45度"), picture("正后方"))));
        bean.setFormalitiesPics(new ArrayList<>(Arrays.asList(picture("行驶证"))));
        bean.setVideoPics(new ArrayList<>(Arrays.asList(video(1, ENGINE_VIDEO), video(2, "http://video.example/exhaust.mp4"))));
        bean.setExteriorPics(new ArrayList<>(Arrays.asList(picture("前保险杠"), picture("左前门"))));
        bean.setSkeletonPics(new ArrayList<>());
        bean.setAttachmentPics(new ArrayList<>());
        bean.initOtherData(2);
        bean.setCurIndex(index);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UiAuctionGalleryForReportSix.class);
        intent.putExtra("pictures", bean);
        intent.putExtra("carName", "大众 朗逸 2018款");
        UiAuctionGalleryForReportSix activity =
                Robolectric.buildActivity(UiAuctionGalleryForReportSix.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(UiAuctionGalleryForReportSix activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePicturesWithTheirCaptionsAndAVideoPageStartsThePlayer() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ENGINE_VIDEO), new ShadowMediaPlayer.MediaInfo(10000, 0));
        UiAuctionGalleryForReportSix activity = open(1);
        ViewPager pager = activity.findViewById(R.id.id_detail_gallery_vp);

        assertEquals("大众 朗逸 2018款", text(activity, R.id.id_detail_gallery_tv_title));
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("正后方", text(activity, R.id.id_detail_gallery_tv_location));
        assertEquals("2/2", text(activity, R.id.id_detail_gallery_tv_index));
        assertEquals(0xFFFF642E, ((TextView) activity.findViewById(R.id.id_detail_gallery_tv_tab_config)).getCurrentTextColor());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_id_detail_gallery_tv_tab_skeleton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_id_detail_gallery_tv_tab_video).getVisibility());

        pager.setCurrentItem(6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("左前门", text(activity, R.id.id_detail_gallery_tv_location));
        assertEquals("2/2", text(activity, R.id.id_detail_gallery_tv_index));

        // The video tab opens the engine video; its play button starts the player.
        activity.findViewById(R.id.id_detail_gallery_tv_tab_video).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, pager.getCurrentItem());
        assertEquals("发动机工况", text(activity, R.id.id_detail_gallery_tv_location));
        assertEquals("1/2", text(activity, R.id.id_detail_gallery_tv_index));
        DefectImagePagerAdapterSix adapter = (DefectImagePagerAdapterSix) pager.getAdapter();
        VideoView player = adapter.getPlayer1();
        assertEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());
        assertEquals("视频大小 3.0MB", adapter.getController1().getStatusView().getText().toString());
        adapter.getController1().findViewById(R.id.start_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, adapter.getController1().getThumb().getVisibility());

        // Leaving the videos pauses the player.
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(player.isPlaying());
        assertEquals(VideoView.STATE_PAUSED, player.getCurrentPlayState());
        assertEquals("左前45度", text(activity, R.id.id_detail_gallery_tv_location));
    }
}
