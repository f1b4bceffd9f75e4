/*
 * Builds the gallery image displayer: it center-crops each image and shows the default placeholder
 * drawable while loading and on error.
 */
package car.wuba.saas.stock.utils;

import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.stock.R;

public class GlideDisplayerUtils {


    public static GlideDisplayer getGalleryDisplayer() {

        return new GlideDisplayer.Builder()
                .setErrorRes(R.drawable.default_placeholder_img)
                .setPlaceHolder(R.drawable.default_placeholder_img)
                .setScaleType(GlideDisplayer.ScaleType.CENTER_CROP)
                .build();
    }

}
