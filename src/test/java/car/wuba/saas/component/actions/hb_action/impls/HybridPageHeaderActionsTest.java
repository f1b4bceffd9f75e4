package car.wuba.saas.component.actions.hb_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.view.HBHeaderView;
import car.wuba.saas.ui.R;
import car.wuba.saas.ui.headerview.ImageTextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's web page (HBActivity, opened as the app opens it) has its header and its closing set by the page's calls
 * (wubacst://jumppage/…): the title, the right and left buttons, the back button, the bar hidden, the page's values
 * read and handed back when it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridPageHeaderActionsTest {

    private HBActivity page;
    private WebView webView;

    private void open() {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        HBActivity.goHBActivityForResult(top, JSON.toJSONString(HBActivity.generatePageJumpBean(
                "https://h5.example/car/list.html", "车源", null, 3, null)));
        Intent started = shadowOf(top).getNextStartedActivityForResult().intent;
        page = Robolectric.buildActivity(HBActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        webView = page.getCrazyWebView().getRealWebView();
    }

    /** the page's call by the app's scheme */
    private void call(String key, String query) {
        shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView,
                "wubacst://jumppage/" + key + "?query=" + Uri.encode(query));
        ShadowLooper.idleMainLooper();
    }

    /** what the page was last sent under the callback */
    private String answered(String callback) {
        String loaded = shadowOf(webView).getLastLoadedUrl();
        String start = "javascript:" + callback + "(";
        assertTrue(loaded, loaded.startsWith(start));
        return loaded.substring(start.length(), loaded.length() - 1);
    }

    private HBHeaderView header() {
        return (HBHeaderView) page.fragment.getHeaderView();
    }

    /** /setWebTitle */
    @Test
    public void thePageSetsTheTitle() {
        open();
        call("setWebTitle", "{\"title\":\"我的车源\"}");
        assertEquals("我的车源", header().getTitleView().getText().toString());
    }

    /** /extendBtn */
    @Test
    public void aRightButtonShowsAndItsClickGoesToThePage() {
        open();
        call("extendBtn", "{\"callback\":\"onRight\",\"btns\":[{\"text\":\"分享\",\"action\":\"share\"}]}");
        RelativeLayout buttons = header().getRightMultiBtnRl();
        assertEquals(View.VISIBLE, buttons.getVisibility());
        ImageTextView button = (ImageTextView) buttons.getChildAt(1);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("分享", button.getTv().getText().toString());

        button.performClick();
        ShadowLooper.idleMainLooper();
        JSONObject clicked = JSON.parseObject(answered("onRight"));
        assertEquals("share", clicked.getString("action"));
    }

    /** /extendLeftBtn */
    @Test
    public void aLeftTextButtonShowsAndItsClickGoesToThePage() {
        open();
        call("extendLeftBtn", "{\"callback\":\"onLeft\",\"btn\":{\"text\":\"筛选\",\"action\":\"filter\"}}");
        assertEquals(View.VISIBLE, header().getLeftView().getVisibility());
        assertEquals("筛选", header().getLeftView().getText().toString());

        header().getLeftView().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("filter", JSON.parseObject(answered("onLeft")).getString("action"));
    }

    /** /extendBackBtn */
    @Test
    public void backAsksThePageInsteadOfClosingIt() {
        open();
        call("extendBackBtn", "{\"callback\":\"onBack\"}");
        header().findViewById(R.id.header_back_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", answered("onBack"));
        assertFalse(page.isFinishing());
    }

    /** /commonfailing */
    @Test
    public void thePageHidesTheBarAndHearsTheStatusBarHeight() {
        open();
        call("commonfailing", "{\"callback\":\"onBar\",\"hideNavBar\":true,\"statusBarStyle\":\"light\"}");
        assertEquals(View.GONE, header().getHeaderView().getVisibility());
        assertTrue(JSON.parseObject(answered("onBar")).getIntValue("toggleBarHeight") > 0);

        call("commonfailing", "{\"callback\":\"onBar\",\"hideNavBar\":false}");
        assertEquals(View.VISIBLE, header().getHeaderView().getVisibility());
    }

    /** /dataHandle GET, /closeCurrentPage */
    @Test
    public void aKeptValueIsReadBackAndHandedToTheOpenerOnClosing() {
        open();
        call("dataHandle", "{\"type\":\"POST\",\"dataKey\":\"carId\",\"data\":\"778\"}");
        call("dataHandle", "{\"type\":\"GET\",\"dataKey\":\"carId\",\"callback\":\"onData\"}");
        assertEquals("778", answered("onData"));

        call("closeCurrentPage", "{}");
        assertTrue(page.isFinishing());
        assertEquals(112, shadowOf(page).getResultCode());
        assertEquals("778", JSON.parseObject(shadowOf(page).getResultIntent().getStringExtra("ToWebParam")).getString("carId"));
    }

    /** /pullRefresh (the refresh stand-in has no pull gesture: its listeners are called as a pull would call them) */
    @Test
    public void aPullDownAndAPullUpAreToldToThePage() {
        open();
        call("pullRefresh", "{\"callback\":\"onPull\",\"pullDownRefresh\":\"true\",\"pullUpLoadMore\":\"true\"}");
        SmartRefreshLayout layout = page.fragment.getRefreshLayout();
        ((OnRefreshListener) ReflectionHelpers.getField(layout, "onRefreshListener")).onRefresh(layout);
        ShadowLooper.idleMainLooper();
        assertEquals(1, JSON.parseObject(answered("onPull")).getIntValue("result"));
        ((OnLoadMoreListener) ReflectionHelpers.getField(layout, "onLoadMoreListener")).onLoadMore(layout);
        ShadowLooper.idleMainLooper();
        assertEquals(2, JSON.parseObject(answered("onPull")).getIntValue("result"));
    }

    /** /pullendnotify (the stand-in refreshes as a pull would start it) */
    @Test
    public void thePageEndsTheRefresh() {
        open();
        SmartRefreshLayout layout = page.fragment.getRefreshLayout();
        ReflectionHelpers.setField(layout, "refreshing", true);
        call("pullendnotify", "{\"endMode\":1}");
        assertFalse((Boolean) ReflectionHelpers.getField(layout, "refreshing"));
    }

    /** /savecarpricetag (the picture of the page goes to the media store: the page hears so) */
    @Test
    public void aPictureOfThePageIsKeptAndThePageIsTold() {
        open();
        call("savecarpricetag", "{\"callback\":\"onSaved\"}");
        JSONObject saved = JSON.parseObject(answered("onSaved"));
        assertEquals("0", saved.getString("code"));
        assertEquals("保存成功", saved.getString("msg"));
    }
}
