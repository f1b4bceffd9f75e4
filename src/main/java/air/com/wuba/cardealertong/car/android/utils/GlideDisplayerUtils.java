/*
 * Static factories for image-loading options: each call builds a new GlideDisplayer through its
 * Builder and returns it, and no state is shared between calls. The factories differ only in which
 * drawable stands in while loading and on failure, whether the image is center-cropped, and
 * whether corners are rounded, so callers pick the one that matches the view being filled.
 */
package air.com.wuba.cardealertong.car.android.utils;

import air.com.wuba.cardealertong.R;

import car.wuba.saas.image.GlideDisplayer;

public class GlideDisplayerUtils {

    /**
     * General fallback: the same default picture serves as placeholder and error image, and the
     * scale type is left to the Builder's default.
     */
    public static GlideDisplayer getDefaultDisplayer() {
        GlideDisplayer displayer = new GlideDisplayer.Builder()
                .setErrorRes(R.drawable.default_picture)
                .setPlaceHolder(R.drawable.default_picture)
                .build();
        return displayer;
    }

    /** the launch advert: its image shows on the plain background, with no placeholder */
    public static GlideDisplayer getAdvertiseDisplayer() {
        GlideDisplayer displayer = new GlideDisplayer.Builder()
                .build();
        return displayer;
    }

    /** the pictures of the home page's dynamics (activities) list */
    public static GlideDisplayer getHomePageDynamicPicDisplayer() {
        // Like the default displayer, plus center crop so each picture fills its cell and the
        // overflow is cut off.
        GlideDisplayer displayer = new GlideDisplayer.Builder()
                .setErrorRes(R.drawable.default_picture)
                .setPlaceHolder(R.drawable.default_picture)
                .setScaleType(GlideDisplayer.ScaleType.CENTER_CROP)
                .build();
        return displayer;
    }

    /**
     * Banner slots use a dedicated banner drawable for both loading and failure, with no scale
     * type set.
     */
    public static GlideDisplayer getBannerDisplayer() {
        GlideDisplayer displayer = new GlideDisplayer.Builder()
                .setErrorRes(R.drawable.cst_common_default_banner)
                .setPlaceHolder(R.drawable.cst_common_default_banner)
                .build();
        return displayer;
    }

    /** the user's head in the main screen's drawer */
    public static GlideDisplayer getHeadPicDisplayer() {
        GlideDisplayer displayer = new GlideDisplayer.Builder()
                .setErrorRes(R.drawable.cst_wx_default_head_icon)
                .setPlaceHolder(R.drawable.cst_wx_default_head_icon)
                .build();
        return displayer;
    }

    /**
     * Drawer entry icons fall back to the drawer's own default icon while loading and on failure.
     */
    public static GlideDisplayer getDrawerIconDisplayer() {
        GlideDisplayer displayer = new GlideDisplayer.Builder()
                .setErrorRes(R.drawable.cst_drawer_default_icon)
                .setPlaceHolder(R.drawable.cst_drawer_default_icon)
                .build();
        return displayer;
    }

    /**
     * Same pattern, with the home page auction icon as the fallback.
     */
    public static GlideDisplayer getAuctionIconDisplayer() {
        GlideDisplayer displayer = new GlideDisplayer.Builder()
                .setErrorRes(R.drawable.cst_homepage_default_auction_icon)
                .setPlaceHolder(R.drawable.cst_homepage_default_auction_icon)
                .build();
        return displayer;
    }

    /**
     * Only the failure case gets the default picture; no placeholder is set, so this factory
     * supplies nothing to show while loading.
     */
    public static GlideDisplayer getErrorOnlyDisplayer() {
        GlideDisplayer displayer = new GlideDisplayer.Builder()
                .setErrorRes(R.drawable.default_picture)
                .build();
        return displayer;
    }

    /**
     * Head picture cropped to fill, then drawn with rounded corners of radius 4 dp; it uses the
     * same fallback as getHeadPicDisplayer.
     */
    public static GlideDisplayer getRoundHeadDisplayer() {
        GlideDisplayer displayer = new GlideDisplayer.Builder()
                .setErrorRes(R.drawable.cst_wx_default_head_icon)
                .setPlaceHolder(R.drawable.cst_wx_default_head_icon)
                .setScaleType(GlideDisplayer.ScaleType.CENTER_CROP)
                .setRounds(true)
                .setRoundDp(4)
                .build();
        return displayer;
    }

    public static GlideDisplayer getChatListDisplayer() {
        GlideDisplayer displayer = new GlideDisplayer.Builder()
                .setErrorRes(R.drawable.uicompoments_default_chat_list_pic)
                .setPlaceHolder(R.drawable.uicompoments_default_chat_list_pic)
                .setScaleType(GlideDisplayer.ScaleType.CENTER_CROP)
                .build();
        return displayer;
    }

    /**
     * Configured exactly like getChatListDisplayer; the two are kept as separate entry points.
     */
    public static GlideDisplayer getGalleryDisplayer() {
        GlideDisplayer displayer = new GlideDisplayer.Builder()
                .setErrorRes(R.drawable.uicompoments_default_chat_list_pic)
                .setPlaceHolder(R.drawable.uicompoments_default_chat_list_pic)
                .setScaleType(GlideDisplayer.ScaleType.CENTER_CROP)
                .build();
        return displayer;
    }

    /**
     * Same fallback as the chat list and gallery displayers, but without center crop.
     */
    public static GlideDisplayer getFailoverDisplayer() {
        GlideDisplayer displayer = new GlideDisplayer.Builder()
                .setErrorRes(R.drawable.uicompoments_default_chat_list_pic)
                .setPlaceHolder(R.drawable.uicompoments_default_chat_list_pic)
                .build();
        return displayer;
    }
}
