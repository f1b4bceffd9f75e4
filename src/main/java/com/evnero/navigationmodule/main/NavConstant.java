/*
 * Names the extras that carry destination latitude, longitude and description to the navigation
 * activities, plus a map key string.
 */
package com.evnero.navigationmodule.main;

public class NavConstant {
    public static final String NAV_DES_KEY = "destinationDes";
    public static final String NAV_LAT_KEY = "destinationLat";
    public static final String NAV_LNG_KEY = "destinationLng";


    public static final String TENCENT_KEY = "YOUR_TENCENT_MAP_KEY";


}
