package com.zaldevan.pay.paytype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaldevan.pay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTypeAdapterTest {
    private Activity activity;
    private final List<PayTypeInfo> reported = new ArrayList<>();
    private PayTypeAdapter adapter;
    private PayTypeInfo wallet;
    private PayTypeInfo wechat;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        adapter = new PayTypeAdapter(activity, reported::add);
        wallet = new PayTypeInfo(R.drawable.pay_center_pay_solid_selected, "wallet", true);
        wechat = new PayTypeInfo(R.drawable.pay_center_pay_solid_unselected, "wechat", false);
        adapter.setPayTypeInfos(Arrays.asList(wallet, wechat));
    }

    private View row(int position) {
        return adapter.getView(position, null, new FrameLayout(activity));
    }

    @Test
    public void tappingATypeChecksOnlyItAndReportsIt() throws Exception {
        View walletRow = row(0);
        assertEquals("wallet", ((TextView) walletRow.findViewById(R.id.pay_type_name)).getText().toString());
        assertEquals(View.VISIBLE, walletRow.findViewById(R.id.pay_type_default).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.pay_type_default).getVisibility());

        row(0).performClick();
        assertTrue(wallet.isChecked());
        assertSame(wallet, reported.get(reported.size() - 1));

        row(1).performClick();
        assertFalse(wallet.isChecked());
        assertTrue(wechat.isChecked());
        assertSame(wechat, reported.get(reported.size() - 1));
    }

    @Test
    public void aSecondTapUnchecksAndReportsNoType() throws Exception {
        View wechatRow = row(1);
        wechatRow.performClick();
        assertTrue(wechat.isChecked());
        // the same row's second tap is dropped while it follows the first within a second
        wechatRow.performClick();
        assertTrue(wechat.isChecked());
        Thread.sleep(1100);
        wechatRow.performClick();
        assertFalse(wechat.isChecked());
        assertNull(reported.get(reported.size() - 1));
    }
}
