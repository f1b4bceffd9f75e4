package com.solrino.base.city;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The cities the auction lists are narrowed to, kept in shared preferences as comma-separated ids
 * and names (written by the select-city screen, "/Home/SelectCity"). With none chosen the lists
 * cover the whole country: the name reads "全国" and the id is empty.
 */
public class CityInfoHelper {
    private static final String PREFS = "auction_city_info";
    private static final String KEY_IDS = "cityIds";
    private static final String KEY_NAMES = "cityNames";
    private static final String ALL_CITIES = "全国";

    private final SharedPreferences sp;

    private CityInfoHelper(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A view of the stored state; each call reads the preferences afresh. */
    public static CityInfoHelper getInstance(Context context) {
        return new CityInfoHelper(context);
    }

    private static ArrayList<String> split(String joined) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(joined)) {
            for (String item : joined.split(",")) {
                if (!TextUtils.isEmpty(item.trim())) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }

    /** Keeps the one city picked on the select-city screen as the chosen cities. */
    public void setCity(String cityId, String cityName) {
        sp.edit().putString(KEY_IDS, cityId).putString(KEY_NAMES, cityName).apply();
    }

    /** The chosen city ids, empty for the whole country. */
    public ArrayList<String> getCityIdList() {
        return split(sp.getString(KEY_IDS, ""));
    }

    /** The chosen city ids as numbers, as the search requests send them. */
    public ArrayList<Integer> getCityIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (String id : getCityIdList()) {
            try {
                ids.add(Integer.valueOf(id));
            } catch (NumberFormatException ignored) {
                // not a city number
            }
        }
        return ids;
    }

    /** The first chosen city's id, "" for the whole country. */
    public String getCityId() {
        ArrayList<String> ids = getCityIdList();
        return ids.isEmpty() ? "" : ids.get(0);
    }

    /** The chosen cities' names, comma-separated, or "全国" when none is chosen. */
    public String getCityName() {
        ArrayList<String> names = split(sp.getString(KEY_NAMES, ""));
        return names.isEmpty() ? ALL_CITIES : TextUtils.join(",", names);
    }

    /** The name for a title bar: the city, or the first of several followed by "等". */
    public String getDisplayCityName() {
        ArrayList<String> names = split(sp.getString(KEY_NAMES, ""));
        if (names.isEmpty()) {
            return ALL_CITIES;
        }
        return names.size() == 1 ? names.get(0) : names.get(0) + "等";
    }
}
