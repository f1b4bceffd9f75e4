package car.wuba.saas.ui.headerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.ui.R;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pull-to-refresh header of the home and my-centre tabs: the state it shows and the background it drags. */
@RunWith(RobolectricTestRunner.class)
public class CommonRefreshHeaderTest {

    private Activity activity;
    private CommonRefreshHeader header;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        header = new CommonRefreshHeader(activity);
    }

    private String status() {
        return ((TextView) header.findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void showsWhatTheRefreshIsDoing() {
        header.setVisibility(View.GONE);
        header.onStateChanged(null, RefreshState.None, RefreshState.PullDownToRefresh);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("下拉刷新", status());

        header.onStateChanged(null, RefreshState.PullDownToRefresh, RefreshState.ReleaseToRefresh);
        assertEquals("松开刷新", status());

        header.onStateChanged(null, RefreshState.ReleaseToRefresh, RefreshState.Refreshing);
        assertEquals("加载中", status());

        // a state it does not name leaves the text as it is
        header.onStateChanged(null, RefreshState.Refreshing, RefreshState.None);
        assertEquals("加载中", status());
        assertEquals(100, header.onFinish(null, true));
    }

    @Test
    public void theBackgroundFollowsThePull() {
        FrameLayout frame = new FrameLayout(activity);
        ImageView background = new ImageView(activity);
        frame.addView(background, new FrameLayout.LayoutParams(100, 100));
        header.setBackgroundView(background);

        header.onMoving(true, 0f, 0, 80, 160);
        int top = ((FrameLayout.LayoutParams) background.getLayoutParams()).topMargin;
        header.onMoving(true, 1f, 200, 80, 160);
        assertEquals(top + 200, ((FrameLayout.LayoutParams) background.getLayoutParams()).topMargin);
        // with no background view the pull moves nothing and does not fail
        new CommonRefreshHeader(activity).onMoving(true, 1f, 200, 80, 160);
    }
}
