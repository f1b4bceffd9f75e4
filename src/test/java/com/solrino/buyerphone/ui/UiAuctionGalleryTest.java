package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.bean.DetailPicturesBean;
import com.solrino.buyerphone.auction.bean.resp.RespDetailPictureBean;
import com.solrino.buyerphone.auction.other.DetailTopPagerAdapter;
import com.solrino.buyerphone.custom.GalleryViewPager;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

@RunWith(RobolectricTestRunner.class)
public class UiAuctionGalleryTest {

    /** The extras the car detail's defect list puts when it opens the gallery. */
    private UiAuctionGallery open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UiAuctionGallery.class);
        intent.putExtra("texts", new String[]{"左前门一般损伤:划痕", "后保险杠重要损伤:变形", "右后门轻微损伤:凹陷"});
        intent.putExtra("urls", new String[]{"file:///none/1.jpg", "file:///none/2.jpg", "file:///none/3.jpg"});
        intent.putExtra("injury", new String[]{"一般损伤", "重要损伤", "轻微损伤"});
        intent.putExtra("index", index);
        UiAuctionGallery activity = Robolectric.buildActivity(UiAuctionGallery.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tap(View view) {
        tap(view, 0);
    }

    private static void tap(View view, long later) {
        long now = SystemClock.uptimeMillis() + later;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    @Test
    public void opensOnTheTappedPictureAndATapClosesItWithThePageShown() throws Exception {
        Thread.sleep(350); // no tap of an earlier test within the double-tap window
        UiAuctionGallery activity = open(1);
        GalleryViewPager pager = activity.findViewById(R.id.ui_auction_gallery_vp);
        TextView intro = activity.findViewById(R.id.uitv_ui_auction_gallery_intro);
        TextView injury = activity.findViewById(R.id.uitv_ui_auction_gallery_car_injury);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("后保险杠重要损伤:变形 (2/3)", intro.getText().toString());
        assertEquals(View.VISIBLE, injury.getVisibility());
        assertEquals("重要损伤", injury.getText().toString());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page settles
        assertEquals("右后门轻微损伤:凹陷 (3/3)", intro.getText().toString());
        assertEquals("轻微损伤", injury.getText().toString());

        tap(pager);
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(1024, shadow.getResultCode());
        assertEquals(2, shadow.getResultIntent().getIntExtra("index", -1));
    }

    @Test
    public void aDoubleTapKeepsItOpen() throws Exception {
        Thread.sleep(350);
        UiAuctionGallery activity = open(0);
        GalleryViewPager pager = activity.findViewById(R.id.ui_auction_gallery_vp);

        tap(pager);
        tap(pager, 150); // the second tap's down 100 ms after the first one's up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTopPictureTapOfTheDetailOpensTheGalleryOnThatPicture() throws Exception {
        ArrayList<RespDetailPictureBean> config = new ArrayList<>();
        for (String name : new String[]{"左前45度", "正前", "右后45度"}) {
            config.add(new RespDetailPictureBean(name, "file:///none/" + config.size() + ".jpg"));
        }
        DetailPicturesBean pictures = new DetailPicturesBean();
        pictures.setConfigPics(config);
        pictures.setFormalitiesPics(new ArrayList<>());
        pictures.initOtherData();
        SignIn.dealer("42", "dealer42", "13800000000");
        // No built screen creates the top pager yet: it runs here in a plain host activity.
        Activity detail = Robolectric.buildActivity(Activity.class).create().get();
        ViewPager top = new ViewPager(detail);
        DetailTopPagerAdapter adapter = new DetailTopPagerAdapter(detail, pictures);
        View page = (View) adapter.instantiateItem(top, 2);

        page.performClick();

        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(UiAuctionGallery.class.getName(), opened.getComponent().getClassName());
        UiAuctionGallery gallery = Robolectric.buildActivity(UiAuctionGallery.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((GalleryViewPager) gallery.findViewById(R.id.ui_auction_gallery_vp)).getCurrentItem());
        assertEquals("右后45度 (3/3)", ((TextView) gallery.findViewById(R.id.uitv_ui_auction_gallery_intro)).getText().toString());
    }

    @Test
    public void aPictureTapOfTheScannedCarOpensTheGalleryOnThatPicture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UiCarinfoForSweep.class);
        intent.putExtra("obj", "{\"parkingNumber\":\"A-12\",\"auctionTitle\":\"大众 朗逸 2018款\",\"licenseNumber\":\"京A12345\","
                + "\"mileage\":\"3.2\",\"carOwner\":\"0\",\"carUseType\":\"1\",\"annualDetectionDate\":\"2027-05\","
                + "\"registDate\":\"2018-05-01\",\"imgs\":[\"file:///none/a.jpg\",\"file:///none/b.jpg\"]}");
        UiCarinfoForSweep car = Robolectric.buildActivity(UiCarinfoForSweep.class, intent).setup().get();
        assertEquals("车位号:A-12", ((TextView) car.findViewById(R.id.ui_carinfo_tv_car_park)).getText().toString());
        assertEquals("营运", ((TextView) car.findViewById(R.id.ui_carinfo_tv_use_nature)).getText().toString());
        android.widget.AdapterView<?> pictures = car.findViewById(R.id.ui_carinfo_hlv);
        assertEquals(2, pictures.getChildCount());

        pictures.getChildAt(1).performClick();

        Intent opened = shadowOf(car).getNextStartedActivity();
        assertEquals(UiAuctionGallery.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("index", -1));
        assertEquals("file:///none/b_middle.jpg", opened.getStringArrayExtra("urls")[1]);
        UiAuctionGallery gallery = Robolectric.buildActivity(UiAuctionGallery.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((GalleryViewPager) gallery.findViewById(R.id.ui_auction_gallery_vp)).getCurrentItem());
        assertEquals("(2/2)", ((TextView) gallery.findViewById(R.id.uitv_ui_auction_gallery_intro)).getText().toString());
    }
}
