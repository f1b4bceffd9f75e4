/*
 * Appends to mIsCity each city from isCity whose cityName is not already there, matching by name
 * only and keeping order.
 */
package com.solrino.buyerphone.util;

import com.solrino.buyerphone.pojo.City;

import java.util.List;

public class DisplayCityUtil {
    /***
     * 增加城市
     * @param isCity
     * @param mIsCity
     */
    public static void addNoDuplicateCity(List<City> isCity, List<City> mIsCity) {
        for (City city : isCity) {
            boolean sameData = false;
            for (City city1 : mIsCity) {
                // Cities added earlier count as present, so name duplicates within isCity are
                // dropped too.
                if (city1.cityName.equals(city.cityName)) {
                    sameData = true;
                    break;
                }
            }
            if (!sameData) {
                mIsCity.add(city);
            }
        }
    }
}
