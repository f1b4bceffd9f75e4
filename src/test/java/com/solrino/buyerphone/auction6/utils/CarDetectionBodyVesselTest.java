package com.solrino.buyerphone.auction6.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction6.adapter.DefectsSpotViewPageAdapter;
import com.solrino.buyerphone.auction6.bean.DetectClass;
import com.solrino.buyerphone.widget.BreatheView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The defect-spot page's overlay (defect_spot_viewpager_item), built by its pager adapter. */
@RunWith(RobolectricTestRunner.class)
public class CarDetectionBodyVesselTest {

    @Test
    public void eachAbnormalItemIsMarkedAtItsPlaceAndATapNamesItAndThePage() throws Exception {
        SignIn.dealer("42", "dealer42", "13800000000");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DetectClass front = new Gson().fromJson("{\"baseImage\":\"https://img.example/front.png\",\"abnormalItemList\":["
                + "{\"ratioLocation\":\"0.25,0.5\",\"seriousFlawNumber\":1},{\"ratioLocation\":\"0.5,0.25\"}]}", DetectClass.class);
        DefectsSpotViewPageAdapter adapter = new DefectsSpotViewPageAdapter(
                new ArrayList<>(Arrays.asList(new DetectClass(), front)), activity, 2.0);
        List<int[]> taps = new ArrayList<>();
        adapter.setVesselClickListener((position, type) -> taps.add(new int[]{position, type}));
        FrameLayout pager = new FrameLayout(activity);
        adapter.instantiateItem(pager, 1);

        CarDetectionBodyVessel vessel = pager.findViewById(R.id.rl_check_item_carcovering);
        assertEquals(vessel, adapter.getCarDetectionBodyVessel(1));
        assertEquals(2, vessel.getChildCount());
        int width = vessel.getLayoutParams().width;
        int offset = (int) (12 * activity.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams first = (RelativeLayout.LayoutParams) vessel.getChildAt(0).getLayoutParams();
        assertEquals(Math.round(0.25 * width) - offset, first.getMarginStart());
        assertEquals(Math.round(0.5 * vessel.getLayoutParams().height) - offset, first.topMargin);
        // the page opens on its first spot
        assertEquals(0, vessel.mLastPosition);

        vessel.getChildAt(1).performClick();
        assertEquals(1, vessel.mLastPosition);
        assertEquals(1, taps.size());
        assertEquals(1, taps.get(0)[0]);
        assertEquals(1, taps.get(0)[1]);
        assertEquals(BreatheView.class, vessel.getChildAt(1).getClass());
    }
}
