/*
 * City list response: a flat list of main cities and cities grouped under index letters.
 */
package com.solrino.buyerphone.pojo;

import java.util.ArrayList;

public class ResponseIndividualPreferenceBuyCities {
    private ArrayList<City> main_cities;
    private ArrayList<CityIndex>  cities;

    public ArrayList<City> getMain_cities() {
        return main_cities;
    }

    public ArrayList<CityIndex> getCities() {
        return cities;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing
     * ResponseIndividualPreferenceBuyCities.
     */
    public class CityIndex {
        private String letter;
        private ArrayList<City> list;

        public String getLetter() {
            return letter;
        }

        public ArrayList<City> getList() {
            return list;
        }
    }
}
