package com.dortefen.mobile.crm.bussiness.car.sdkcore.request.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dortefen.mobile.crm.bussiness.car.manager.SDKManager;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.MyShare;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.DaoManager;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.bean.Customer;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.InitManger;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.param.ParamCards;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

/** The upload of the old customers that the app's init hands the CRM SDK (SDKManager.updateCustomers). */
@RunWith(RobolectricTestRunner.class)
public class CRMUpdateTest {

    /** the app's old customers as the init sends them: its Customers entities as JSON */
    private static final String OLD_CUSTOMERS = "[{\"name\":\"王先生\",\"phone\":\"13800000001\",\"source\":\"通讯录导入\","
            + "\"demand\":\"出售宝马\",\"data\":\"{\\\"follows\\\":[{\\\"time\\\":\\\"10:30\\\",\\\"type\\\":\\\"到店咨询\\\","
            + "\\\"remark\\\":\\\"看车\\\"}]}\"}]";

    private AppServer server;
    private Application app;
    private InitManger init;
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        init = SDKManager.getInitManger();
        init.initApplication(app);
        init.login(app, new ParamCards("1001", "ppu-abc"));
        CRMUpdate.getInstance().setUploadListener(statuses::add);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private long sent(String path) {
        return server.received.stream().filter(r -> r.path.endsWith(path)).count();
    }

    @Test
    public void oldCustomersAreUploadedWithTheirFollowUpsThenSyncedIntoTheLocalCards() throws Exception {
        init.updateCustomers(app, "1001", OLD_CUSTOMERS);
        waitFor(() -> statuses.contains(CRMUpdate.UPLOAD_SUCCESS));

        assertEquals(CRMUpdate.IS_UPLOADING, (int) statuses.get(0));
        assertTrue(statuses.contains(CRMUpdate.UPLOAD_SUCCESS));
        JSONObject card = new JSONArray((String) server.state.get("crm.cards.1001")).getJSONObject(0);
        assertEquals("王先生", card.getString("name"));
        assertEquals("13800000001", card.getString("telephone"));
        assertEquals("2", card.getString("source"));      // 通讯录导入
        assertEquals("1", card.getString("requires"));    // 出售: sells
        JSONObject follow = card.getJSONArray("followup").getJSONObject(0);
        assertEquals("4", follow.getString("type"));      // 到店咨询
        assertTrue(follow.getString("followupdate").endsWith(" 10:30"));
        assertFalse("done once", MyShare.getSp(app).getBoolean("UploadCustomers", true));

        waitFor(() -> !DaoManager.getDaoSession(app).getCustomerDao().loadAll().isEmpty());
        List<Customer> local = DaoManager.getDaoSession(app).getCustomerDao().loadAll();
        assertEquals(1, local.size());
        assertEquals("13800000001", local.get(0).getTelephone());
        assertEquals("1001", local.get(0).getUserID());

        statuses.clear();
        init.updateCustomers(app, "1001", OLD_CUSTOMERS);
        assertTrue("an upload that was done is not repeated", statuses.isEmpty());
    }

    @Test
    public void anUploadTheServerRefusesIsTriedThreeTimesThenReportedFailed() throws Exception {
        MyShare.getEdit(app).putBoolean("UploadCustomers", true).commit();
        init.updateCustomers(app, "", OLD_CUSTOMERS);
        waitFor(() -> statuses.contains(CRMUpdate.UPLOAD_FAIL));

        assertTrue(statuses.contains(CRMUpdate.UPLOAD_FAIL));
        assertEquals(3, sent("/crm/uploadCard"));
        assertTrue("still due", MyShare.getSp(app).getBoolean("UploadCustomers", false));
    }

    @Test
    public void anOldCustomerWithoutSourceOrDemandIsUploadedAsAddedByHandWantingToBuy() throws Exception {
        JSONArray old = new JSONArray(OLD_CUSTOMERS);
        old.getJSONObject(0).remove("source");
        old.getJSONObject(0).remove("demand");
        init.updateCustomers(app, "1001", old.toString());
        waitFor(() -> statuses.contains(CRMUpdate.UPLOAD_SUCCESS));

        assertTrue(statuses.contains(CRMUpdate.UPLOAD_SUCCESS));
        JSONObject card = new JSONArray((String) server.state.get("crm.cards.1001")).getJSONObject(0);
        assertEquals("13800000001", card.getString("telephone"));
        assertEquals("1", card.getString("source"));      // no source: added by hand
        assertEquals("0", card.getString("requires"));    // no demand: buys
        String date = card.getJSONArray("followup").getJSONObject(0).getString("followupdate");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        assertTrue(date, date.startsWith(today) && date.endsWith(" 10:30"));
    }

    @Test
    public void aSecondRefusedUploadIsAlsoTriedThreeTimesThenReportedFailed() throws Exception {
        MyShare.getEdit(app).putBoolean("UploadCustomers", true).commit();
        init.updateCustomers(app, "", OLD_CUSTOMERS);
        waitFor(() -> statuses.contains(CRMUpdate.UPLOAD_FAIL));
        statuses.clear();

        init.updateCustomers(app, "", OLD_CUSTOMERS);
        waitFor(() -> statuses.contains(CRMUpdate.UPLOAD_FAIL));

        assertTrue("the second import's failure is reported", statuses.contains(CRMUpdate.UPLOAD_FAIL));
        assertEquals(6, sent("/crm/uploadCard"));
    }
}
