/*
 * Brand list response: a flat list of hot brands and brands grouped under index letters.
 */
package com.solrino.buyerphone.pojo;

import java.util.ArrayList;

public class ResponseIndividualPreferenceBrand {
    private ArrayList<Brand> hot_brands;
    private ArrayList<BrandIndex> brands;

    public ArrayList<Brand> getHot_brands() {
        return hot_brands;
    }

    public ArrayList<BrandIndex> getBrands() {
        return brands;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing
     * ResponseIndividualPreferenceBrand.
     */
    public class BrandIndex {
        private String letter;
        private ArrayList<Brand> list;

        public String getLetter() {
            return letter;
        }

        public ArrayList<Brand> getList() {
            return list;
        }
    }
}
