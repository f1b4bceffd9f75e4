package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.dao.Assessment;
import com.solrino.buyerphone.dao.AssessmentDao;
import com.solrino.buyerphone.dao.DaoProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import de.greenrobot.dao.Property;
import stubs.server.AppServer;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The price check's history: the buyer's kept queries, each asked again from its row. */
@RunWith(RobolectricTestRunner.class)
public class UiAssessmentHistoryTest {
    private AppServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private void keep(String user, String carname, String trim, String province, String city, String date) {
        Assessment a = new Assessment();
        a.setUserid(user);
        a.setCarname(carname);
        a.setCartrimid(trim);
        a.setProvincename(province);
        a.setCityname(city);
        a.setCityid("1");
        a.setBuycardate(date);
        a.setMileage("2");
        a.setCarcondition("");
        DaoProxy.getInstance(app).insert(a, 20, new Property[]{AssessmentDao.Properties.Cartrimid,
                AssessmentDao.Properties.Cityid, AssessmentDao.Properties.Buycardate, AssessmentDao.Properties.Mileage},
                new String[]{trim, "1", date, "2"}, user);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theHistoryListsTheKeptQueriesAndAsksOneAgain() throws Exception {
        keep("42", "大众 朗逸 2018款 1.6L", "T-88", "北京", "北京", "2019年03月");
        keep("42", "丰田 卡罗拉 2017款 1.2T", "T-90", "河北", "石家庄", "");
        keep("7", "本田 思域 2016款", "T-12", "北京", "北京", "2016年01月");
        server.state.put("auction.curves.T-88", "{\"MaxPrice\":\"15\",\"MaxStock\":\"300\",\"Residual\":"
                + "[{\"ResidualB2CPrice\":\"10.2\",\"ResidualB2BPrice\":\"9.1\"}],\"Stock\":[{\"StockNumber\":\"250\"}]}");
        ARouter.getInstance().build("/App/Assessment").navigation();
        UiAssessment query = Robolectric.buildActivity(UiAssessment.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        query.findViewById(R.id.uibtn_history).performClick();
        Intent opened = shadowOf(query).getNextStartedActivity();
        assertEquals(UiAssessmentHistory.class.getName(), opened.getComponent().getClassName());

        UiAssessmentHistory history = Robolectric.buildActivity(UiAssessmentHistory.class, opened).setup().get();
        ListView list = history.findViewById(R.id.uilv_data);
        // this buyer's queries, the latest first
        assertEquals(2, list.getAdapter().getCount());
        View latest = list.getAdapter().getView(0, null, list);
        assertEquals("丰田 卡罗拉 2017款 1.2T", text(latest, R.id.uitv_carname));
        assertEquals("未上牌  1-3万公里  河北  石家庄", text(latest, R.id.uitv_carinfo));
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("2019年03上牌  1-3万公里  北京", text(first, R.id.uitv_carinfo));

        // its row asks the curve again and opens the result as a history query
        first.findViewById(R.id.uirl_arrow).performClick();
        until(() -> shadowOf(history).peekNextStartedActivity() != null);
        Intent result = shadowOf(history).getNextStartedActivity();
        assertEquals(UiAssessmentResult.class.getName(), result.getComponent().getClassName());
        assertEquals("T-88", result.getStringExtra("cartrimid"));
        assertTrue(result.getBooleanExtra("history", false));
    }

    @Test
    public void theTickedRowsAreDeletedAndTheOthersStay() throws Exception {
        keep("42", "大众 朗逸 2018款 1.6L", "T-88", "北京", "北京", "2019年03月");
        keep("42", "丰田 卡罗拉 2017款 1.2T", "T-90", "河北", "石家庄", "");
        UiAssessmentHistory history = Robolectric.buildActivity(UiAssessmentHistory.class,
                new Intent(app, UiAssessmentHistory.class)).setup().get();
        history.findViewById(R.id.uitv_right).performClick();
        ListView list = history.findViewById(R.id.uilv_data);
        View latest = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, latest.findViewById(R.id.uiiv_selected).getVisibility());
        latest.findViewById(R.id.uirl_arrow).performClick();
        assertEquals("确认删除（1）", ((TextView) history.findViewById(R.id.uitv_delete)).getText().toString());
        history.findViewById(R.id.uitv_delete).performClick();
        java.util.List<Assessment> kept = DaoProxy.getInstance(app).getAllDatas(Assessment.class, "42");
        assertEquals(1, kept.size());
        assertEquals("T-88", kept.get(0).getCartrimid());
    }
}
