package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.PackageCarAdapter;
import com.solrino.buyerphone.ui.bean.RespPackageCarData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The package-car detail screen, which a package row of the bid list opens. */
@RunWith(RobolectricTestRunner.class)
public class UiPackageCarDetailTest {

    @Test
    public void aPackageRowOpensItsDetailInTheOrderView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignIn.dealer("42", "dealer42", "13800000000");
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<RespPackageCarData> rows = new ArrayList<>();
        rows.add(new Gson().fromJson("{\"publishId\":\"31\",\"packageName\":\"上海 5台\",\"status\":\"0\"}", RespPackageCarData.class));
        ArrayList<String> clicked = new ArrayList<>();
        PackageCarAdapter adapter = new PackageCarAdapter(2, list, rows, clicked::add);

        adapter.getView(0, null, new FrameLayout(list)).findViewById(R.id.uirl_auction_list).performClick();

        assertEquals("[31]", clicked.toString());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the row opened nothing", intent);
        assertEquals(UiPackageCarDetail.class.getName(), intent.getComponent().getClassName());
        ActivityController<UiPackageCarDetail> controller = Robolectric.buildActivity(UiPackageCarDetail.class, intent).setup();
        UiPackageCarDetail screen = controller.get();
        assertEquals("打包车", ((TextView) screen.findViewById(R.id.mytitle_tv_title)).getText().toString());
        assertEquals(1, screen.getIntent().getIntExtra("packageShowType", 0));
        controller.pause().stop().destroy();
    }
}
