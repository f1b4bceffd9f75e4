package air.com.wuba.cardealertong.car.android.view.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import air.com.wuba.cardealertong.R;
import car.wuba.saas.router.Router;
import car.wuba.saas.ui.headerview.HeaderView;

@RunWith(RobolectricTestRunner.class)
public class EmptyActivityTest {

    /** the IM part's "startEmptyActivity" router action opens the empty page for system messages */
    @Test
    public void theEmptyActionShowsTheNoSystemMessagesPage() {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        Router.get().route("CarRouter://mainProvider/mainForWechat", "startEmptyActivity", "").toBlocking().first();

        Intent started = shadowOf(top).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(EmptyActivity.class.getName(), started.getComponent().getClassName());
        EmptyActivity page = Robolectric.buildActivity(EmptyActivity.class, started).setup().get();
        assertEquals("系统消息", ((HeaderView) page.findViewById(R.id.hv)).mTitleText.getText().toString());
        assertEquals("暂无系统消息", ((TextView) page.findViewById(R.id.tv)).getText().toString());
        assertEquals(R.drawable.no_data, shadowOf(((android.widget.ImageView) page.findViewById(R.id.iv)).getDrawable()).getCreatedFromResId());
    }
}
