package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;

@RunWith(RobolectricTestRunner.class)
public class SimpleWebViewActivityTest {

    /** the web page screen shows its title and loads its page, marking the app in the user agent */
    @Test
    public void showsTheTitleAndLoadsThePage() {
        Intent intent = new Intent(App.getApp(), SimpleWebViewActivity.class)
                .putExtra("title", "置顶说明").putExtra("url", "https://app.example/help/top.html");
        SimpleWebViewActivity activity = Robolectric.buildActivity(SimpleWebViewActivity.class, intent).setup().get();
        assertEquals("置顶说明", ((TextView) activity.findViewById(R.id.head_bar_text_view)).getText().toString());
        WebView web = activity.findViewById(R.id.common_simple_webview_view);
        assertEquals("https://app.example/help/top.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" 58cheshangtong_android"));
    }
}
