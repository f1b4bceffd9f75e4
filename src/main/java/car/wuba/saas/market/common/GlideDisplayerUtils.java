/*
 * Builds the image displayer used in galleries.
 */
package car.wuba.saas.market.common;

import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.market.R;

public class GlideDisplayerUtils {
    public static GlideDisplayer getGalleryDisplayer() {
        // Returns a new displayer on each call. It uses the same drawable as placeholder and error
        // image and center-crops pictures.
        GlideDisplayer displayer = new GlideDisplayer.Builder().
                setErrorRes(R.drawable.uicompoments_default_chat_list_pic).
                setPlaceHolder(R.drawable.uicompoments_default_chat_list_pic).
                setScaleType(GlideDisplayer.ScaleType.CENTER_CROP).build();
        return displayer;
    }
}
