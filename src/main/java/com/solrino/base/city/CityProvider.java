package com.solrino.base.city;

import android.content.Context;

/**
 * The buyer's city for a page address's ApiConstants.UrlPlaceholder.CITY: the first city chosen in the city
 * settings (CityInfoHelper), "" for the whole country.
 */
public class CityProvider {
    private final Context context;

    private CityProvider(Context context) {
        this.context = context;
    }

    public static CityProvider getInstance(Context context) {
        return new CityProvider(context);
    }

    public String getCity() {
        return CityInfoHelper.getInstance(context).getCityId();
    }
}
