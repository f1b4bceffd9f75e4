package car.wuba.saas.media.publish.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.media.R;
import car.wuba.saas.media.publish.model.CarPicItem;

/**
 * How to shoot a template position: its name, example picture and advice (the extra
 * "CarPicItem"). "去拍摄" goes back to the camera; "退出拍摄" ends the picture flow (result 1111).
 */
public class ShootingGuidanceActivity extends Activity {

    public static final int RESULT_QUIT_CAPTURE = 1111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_activity_shooting_guidance);
        CarPicItem item = (CarPicItem) getIntent().getSerializableExtra("CarPicItem");
        if (item == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.guidance_title)).setText(item.getTopPrompt());
        ((TextView) findViewById(R.id.guidance_text)).setText(item.getCarShootingGuidanceText());
        if (item.getCarShootingGuidanceId() != 0) {
            ((ImageView) findViewById(R.id.guidance_image)).setImageResource(item.getCarShootingGuidanceId());
        }
        findViewById(R.id.guidance_shoot).setOnClickListener(v -> finish());
        findViewById(R.id.guidance_quit).setOnClickListener(v -> {
            setResult(RESULT_QUIT_CAPTURE);
            finish();
        });
    }
}
