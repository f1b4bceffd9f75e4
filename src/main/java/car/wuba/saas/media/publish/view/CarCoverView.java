package car.wuba.saas.media.publish.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import car.wuba.saas.media.R;

/**
 * The plate cover laid over the car picture: a logo panel that the user turns ("rotate"), its
 * background that is hidden before the picture is taken from the screen, and "cancel".
 */
public class CarCoverView extends FrameLayout {

    private final View mBg;
    private final View mLogo;

    public CarCoverView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.car_publish_cover_view, this, true);
        mBg = findViewById(R.id.cover_bg);
        mLogo = findViewById(R.id.logo);
    }

    public void hideBg(boolean hide) {
        mBg.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    public boolean isBgVisible() {
        return mBg.getVisibility() == View.VISIBLE;
    }

    /** Turns the logo panel a quarter turn. */
    public void rotate() {
        mLogo.setRotation((mLogo.getRotation() + 90) % 360);
    }
}
