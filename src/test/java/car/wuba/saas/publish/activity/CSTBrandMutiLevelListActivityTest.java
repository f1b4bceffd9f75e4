package car.wuba.saas.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;

import car.wuba.saas.publish.R;
import car.wuba.saas.publish.bean.BrandListBean;
import car.wuba.saas.publish.bean.SeriesListBean;
import car.wuba.saas.publish.bean.VehicleTypeListBean;
import stubs.server.AppServer;

/** The coach form's brand field opens the three-level picker: brand, series and vehicle type come from the server one pick at a time. */
@RunWith(RobolectricTestRunner.class)
public class CSTBrandMutiLevelListActivityTest {

    private AppServer server;
    private int brandRow;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        server.state.put("cars.certified", "4293");
        server.state.put("publish.brands.4293", "[{\"brandId\":\"b7\",\"brandName\":\"Yutong\"}]");
        BoundDealer.signInAndBind(server, "13800000000");
    }

    @After
    public void tearDown() {
        BoundDealer.signOut();
    }

    private AppServer.Request await(String path) throws InterruptedException {
        for (int i = 0; i < 200 && server.received.stream().noneMatch(r -> r.path.endsWith(path)); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppServer.Request request = server.received.stream().filter(r -> r.path.endsWith(path)).findFirst().get();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    private CSTBrandMutiLevelListActivity openPicker() throws InterruptedException {
        CSTBrandMutiLevelListActivity picker = showBrands();
        ListView brands = picker.findViewById(R.id.letter_list_view);
        int row = brands.getAdapter().getCount() - 1;
        assertEquals("Yutong", ((LetterSortEntity) brands.getAdapter().getItem(row)).getContent());
        brandRow = row;
        return picker;
    }

    private CSTBrandMutiLevelListActivity showBrands() throws InterruptedException {
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        CoachTruckPublishActivity form = Robolectric.buildActivity(CoachTruckPublishActivity.class,
                BoundDealer.startedBy(workbench, () -> CoachTruckPublishActivity.goCoachPublishActivity(workbench))).setup().get();
        await("getAuthInfo");
        form.findViewById(R.id.tv_brand_coach_truck).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        CSTBrandMutiLevelListActivity picker = Robolectric.buildActivity(CSTBrandMutiLevelListActivity.class, intent).setup().get();
        assertEquals("4293", await("getbrand").params.get("cateid"));
        ListView brands = picker.findViewById(R.id.letter_list_view);
        for (int i = 0; i < 200 && (brands.getAdapter() == null || brands.getAdapter().getCount() == 0); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return picker;
    }

    private static void click(Activity screen, int id, int position) {
        ListView list = screen.findViewById(id);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void brandSeriesAndTypeArePickedInTurn() throws Exception {
        server.state.put("publish.series.b7", "[{\"seriesId\":\"s3\",\"seriesName\":\"ZK6122\"}]");
        server.state.put("publish.chexing.s3", "[{\"chexingId\":\"c1\",\"chexingName\":\"2018 HD\"},{\"chexingId\":\"c2\",\"chexingName\":\"2019 HD\"}]");
        CSTBrandMutiLevelListActivity picker = openPicker();

        click(picker, R.id.letter_list_view, brandRow);
        AppServer.Request series = await("getchexi");
        assertEquals("b7", series.params.get("brandId"));
        assertEquals("4293", series.params.get("cateid"));

        click(picker, R.id.secondListView, 0);
        AppServer.Request types = await("getchexing");
        assertEquals("s3", types.params.get("seriesId"));
        assertEquals("4293", types.params.get("cateid"));

        click(picker, R.id.thirdListView, 1);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("b7", ((BrandListBean.BrandBean) result.getSerializableExtra("brandData")).getBrandId());
        assertEquals("s3", ((SeriesListBean.SeriesBean) result.getSerializableExtra("seriesData")).getSeriesId());
        assertEquals("c2", ((VehicleTypeListBean.VehicleTypeBean) result.getSerializableExtra("vehicleTypeData")).getChexingId());
    }

    @Test
    public void aBrandWithoutSeriesIsTheWholeChoice() throws Exception {
        CSTBrandMutiLevelListActivity picker = openPicker();

        click(picker, R.id.letter_list_view, brandRow);
        await("getchexi");
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("b7", ((BrandListBean.BrandBean) result.getSerializableExtra("brandData")).getBrandId());
        assertNull(result.getSerializableExtra("seriesData"));
    }

    @Test
    public void aBrandWithAnEmptyNameStillListsTheOthers() throws Exception {
        server.state.put("publish.brands.4293", "[{\"brandId\":\"b8\",\"brandName\":\"\"},{\"brandId\":\"b7\",\"brandName\":\"Yutong\"}]");
        ListView brands = showBrands().findViewById(R.id.letter_list_view);

        assertNotNull("the brand list was never filled", brands.getAdapter());
        // rows: the "Y" head, Yutong, the "#" head, the brand without a name
        assertEquals(4, brands.getAdapter().getCount());
        assertEquals("Yutong", ((LetterSortEntity) brands.getAdapter().getItem(1)).getContent());
    }
}
