/*
 * Shows an advertisement image with a countdown text, with the presenter owning the countdown and
 * click handling. onCreate sets the layout, finds the image and count text, and registers
 * presenter events; the presenter then supplies the image URL through updateImageView and the text
 * through updateCountText. Clicks on the text and, once an image is set, on the image go through
 * one shared listener to the presenter. When a screen started with ADV_DETAIL_REQUEST_CODE
 * returns, whatever its result, the main activity is started; onDestroy stops the countdown.
 */
package air.com.wuba.cardealertong.car.android.view.common.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.common.CSTAdvertisePresenter;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;
import air.com.wuba.cardealertong.car.android.view.BaseActivity;
import air.com.wuba.cardealertong.car.android.view.login.LoginOptManager;
import air.com.wuba.cardealertong.car.interfaces.AdvertiseView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.image.GlideLoader;

public class CSTAdvertiseActivity extends BaseActivity<CSTAdvertisePresenter, AdvertiseView> implements AdvertiseView {

    /**
     * One listener serves both views and dispatches on the clicked view's id.
     */
    private ClickListener listener = new ClickListener();

    private ImageView mAdvImage;

    private TextView mCountText;

    /**
     * onActivityResult reacts only to this request code; results with other codes are ignored.
     */
    public static final int ADV_DETAIL_REQUEST_CODE = 1001;

    public static void startAdvertiseActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CSTAdvertiseActivity.class);

        context.startActivity(intent);
    }

    @Override
    public CSTAdvertisePresenter createPresenter() {
        return new CSTAdvertisePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cst_advertise_activity_layout);

        // Runs before registEvent so the view fields are already set if a presenter event calls
        // the update methods.
        init();

        mPresenter.registEvent();
    }

    private void init() {
        mAdvImage = (ImageView) findViewById(R.id.adverImage);
        mCountText = (TextView) findViewById(R.id.adv_tv);
        mCountText.setOnClickListener(listener);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's countdown so it does not keep updating mCountText after
        // destruction.
        mPresenter.stopDownTimer();
        super.onDestroy();
    }

    @Override
    public void updateImageView(String url) {
        // The image becomes clickable only once a URL arrives, so taps before the ad is set do
        // nothing.
        mAdvImage.setOnClickListener(listener);

        // Loads url into mAdvImage using the advertise displayer options from GlideDisplayerUtils.
        GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getAdvertiseDisplayer())
                .displayImage(this, mAdvImage, url);
    }

    @Override
    public TextView getCountText() {
        return mCountText;
    }

    @Override
    public void updateCountText(String value) {
        mCountText.setText(value);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADV_DETAIL_REQUEST_CODE:
                // Runs for any result code and even with null data, so returning from the detail
                // screen always leads to the main activity.
                LoginOptManager.getInstance().startMainActivity(this);
                break;
        }
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            // Ids other than adv_tv and adverImage match no case and are ignored.
            switch (id) {
                case R.id.adv_tv:
                    mPresenter.onCountClick(v);
                    break;

                case R.id.adverImage:
                    mPresenter.onImageClick(v);
                    break;
            }
        }
    }
}
