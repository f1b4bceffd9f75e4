package car.wuba.saas.crm.config;

import car.wuba.saas.crm.R;
import car.wuba.saas.image.GlideDisplayer;

/**
 * How the customer detail shows car pictures: cropped to the view, a grey block while loading or on failure.
 */
public class ImageConfig {
    public static GlideDisplayer displayConfig() {
        return new GlideDisplayer.Builder()
                .setErrorRes(R.drawable.crm_intent_shape_grey)
                .setPlaceHolder(R.drawable.crm_intent_shape_grey)
                .setScaleType(GlideDisplayer.ScaleType.CENTER_CROP)
                .build();
    }
}
