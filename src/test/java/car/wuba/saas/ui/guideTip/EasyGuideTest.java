package car.wuba.saas.ui.guideTip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import car.wuba.saas.ui.guideTip.support.HShape;
import car.wuba.saas.ui.guideTip.support.OnStateChangedListener;
import car.wuba.saas.ui.guideTip.view.EasyGuideView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide dims the screen over a feature, tells what it does, and goes away on a tap. */
@RunWith(RobolectricTestRunner.class)
public class EasyGuideTest {

    private Activity activity;
    private Button publish;
    private boolean clicked;
    private boolean dismissed;

    @Before
    public void screen() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        publish = new Button(activity);
        publish.setText("发布");
        publish.setOnClickListener(v -> clicked = true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 100);
        params.leftMargin = 50;
        params.topMargin = 300;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(publish, params);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EasyGuideView show(EasyGuide.Builder builder) {
        EasyGuide guide = builder.addHightArea(publish, HShape.RECTANGLE).addMessage("点这里发布车源", 14).build();
        guide.setOnStateChangedListener(new OnStateChangedListener() {
            @Override
            public void onDismiss() {
                dismissed = true;
            }

            @Override
            public void onHeightlightViewClick(View view) {
            }

            @Override
            public void onShow() {
            }
        });
        guide.show();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return (EasyGuideView) decor.getChildAt(decor.getChildCount() - 1);
    }

    private static void tap(View overlay, float x, float y) {
        long now = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static boolean showsText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return true;
            }
            if (child instanceof ViewGroup && showsText((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aTapOnTheHighlightedFeatureClosesTheGuideAndUsesTheFeature() {
        EasyGuideView overlay = show(new EasyGuide.Builder(activity).performViewClick(true));
        assertTrue(showsText(overlay, "点这里发布车源"));

        int[] at = new int[2];
        publish.getLocationOnScreen(at);
        tap(overlay, at[0] + 100, at[1] + 50);

        assertTrue(clicked);
        assertTrue(dismissed);
        assertEquals(-1, ((ViewGroup) activity.getWindow().getDecorView()).indexOfChild(overlay));
    }

    @Test
    public void aTapBesideTheFeatureClosesTheGuideOnlyWhenItMayCloseAnywhere() {
        EasyGuideView kept = show(new EasyGuide.Builder(activity).dismissAnyWhere(false).performViewClick(true));
        tap(kept, 5, 5);
        assertFalse(dismissed);
        assertFalse(clicked);

        ((ViewGroup) activity.getWindow().getDecorView()).removeView(kept);
        EasyGuideView closing = show(new EasyGuide.Builder(activity));
        tap(closing, 5, 5);
        assertTrue(dismissed);
        assertFalse(clicked);
    }
}
