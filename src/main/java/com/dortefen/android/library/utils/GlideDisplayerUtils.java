/*
 * Supplies preset GlideDisplayer configurations for image loading. Each method builds a new
 * displayer on every call and sets the error image and placeholder, plus a scale type for the
 * gallery.
 */
package com.dortefen.android.library.utils;

import car.wuba.saas.image.GlideDisplayer;

import com.dortefen.bangbang.uicomponents.R;

public class GlideDisplayerUtils {


    /**
     * Shows default_picture both while loading and on error; getPublishDisplayer builds the same
     * configuration.
     */
    public static GlideDisplayer getDefaultDisplayer(){
        GlideDisplayer displayer = new GlideDisplayer.Builder()
                .setErrorRes(R.drawable.default_picture)
                .setPlaceHolder(R.drawable.default_picture)
                .build();
        return displayer;
    }


    public static GlideDisplayer getPublishDisplayer(){
        return new GlideDisplayer.Builder()
                .setErrorRes(R.drawable.default_picture)
                .setPlaceHolder(R.drawable.default_picture)
                .build();
    }


    /**
     * Uses the chat-list picture and CENTER_CROP, so images fill the view and their edges are
     * cropped.
     */
    public static GlideDisplayer getGalleryDisplayer(){

        return new GlideDisplayer.Builder()
            .setErrorRes(R.drawable.uicompoments_default_chat_list_pic)
            .setPlaceHolder(R.drawable.uicompoments_default_chat_list_pic)
            .setScaleType(GlideDisplayer.ScaleType.CENTER_CROP)
            .build();

    }

    /**
     * Uses the same drawables as the gallery displayer but keeps the builder's default scale type.
     */
    public static GlideDisplayer getFailoverDisplayer(){
        GlideDisplayer displayer = new GlideDisplayer.Builder()
                .setErrorRes(R.drawable.uicompoments_default_chat_list_pic)
                .setPlaceHolder(R.drawable.uicompoments_default_chat_list_pic)
                .build();
        return displayer;
    }

}
