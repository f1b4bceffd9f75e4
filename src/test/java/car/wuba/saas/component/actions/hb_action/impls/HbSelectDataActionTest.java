package car.wuba.saas.component.actions.hb_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import car.wuba.saas.component.R;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.hybrid.business.model.ToHBJumpParamBean;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.IMLetterSortView;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A hybrid page asks the user to choose from a list (/selectdata) and hears the option chosen. */
@RunWith(RobolectricTestRunner.class)
public class HbSelectDataActionTest {

    private static final String COLORS = "{\"type\":\"2\",\"isfirstlevel\":true,\"callback\":\"onColor\","
            + "\"data\":{\"title\":\"车身颜色\",\"paramname\":\"color\",\"lettersort\":false,"
            + "\"option\":[{\"text\":\"黑色\",\"value\":\"1\"},{\"text\":\"白色\",\"value\":\"2\"}]}}";

    private static final String CITIES = "{\"type\":\"2\",\"isfirstlevel\":true,\"callback\":\"onCity\",\"cateid\":29,"
            + "\"data\":{\"title\":\"选择城市\",\"paramname\":\"cityid\",\"lettersort\":true,"
            + "\"option\":[{\"text\":\"北京\",\"value\":\"1\",\"name\":\"beijing\"},"
            + "{\"text\":\"上海\",\"value\":\"2\",\"name\":\"shanghai\"}]}}";

    private HBActivity openPage() {
        ToHBJumpParamBean params = new ToHBJumpParamBean();
        params.setUrl("https://cdn.example/publish.html");
        params.setTitle("发布");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HBActivity.class);
        intent.putExtra(HBActivity.JUMP_PARAMS, params);
        return Robolectric.buildActivity(HBActivity.class, intent).setup().get();
    }

    private static void select(HBActivity page, String query) {
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/selectdata");
        bean.setQuery(query);
        HBCptCaller.getInstance().call(page, bean);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSheetListsTheOptionsAndTheChosenOneGoesBackToThePage() {
        HBActivity page = openPage();
        select(page, COLORS);

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        ListView list = sheet.findViewById(R.id.lv);
        assertEquals(2, list.getAdapter().getCount());
        TextView second = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("白色", second.getText().toString());

        list.performItemClick(second, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        String js = shadowOf((WebView) page.getCrazyWebView().getRealWebView()).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onColor("));
        JSONArray chosen = JSON.parseArray(js.substring("javascript:onColor(".length(), js.length() - 1));
        assertEquals("白色", chosen.getJSONObject(0).getString("text"));
        assertEquals("2", chosen.getJSONObject(0).getString("value"));
        assertEquals("color", chosen.getJSONObject(0).getString("paramname"));
    }

    @Test
    public void onlyTypeTwoOpensASheetAndABrokenQueryOpensNone() {
        HBActivity page = openPage();
        Dialog before = ShadowDialog.getLatestDialog();
        select(page, COLORS.replace("\"type\":\"2\"", "\"type\":\"1\""));
        select(page, "not json");
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLetterSortedListAnswersTheCityTappedWithItsValueAsTheParameter() {
        HBActivity page = openPage();
        select(page, CITIES);

        Dialog sheet = ShadowDialog.getLatestDialog();
        IMLetterSortView letters = sheet.findViewById(R.id.all_letter_list);
        ListView rows = letters.findViewById(R.id.letter_list_view);
        int shanghai = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object row = rows.getAdapter().getItem(i);
            if (row instanceof LetterSortEntity && "上海".equals(((LetterSortEntity) row).getContent())) {
                shanghai = i;
            }
        }
        letters.onItemClick(rows, null, shanghai, shanghai);
        shadowOf(Looper.getMainLooper()).idle();

        String js = shadowOf((WebView) page.getCrazyWebView().getRealWebView()).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onCity("));
        JSONArray chosen = JSON.parseArray(js.substring("javascript:onCity(".length(), js.length() - 1));
        assertEquals("上海", chosen.getJSONObject(0).getString("text"));
        assertEquals("2", chosen.getJSONObject(0).getString("paramid"));
        assertEquals("cityid", chosen.getJSONObject(0).getString("paramname"));
    }
}
