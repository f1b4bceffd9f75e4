package com.baidu.mapapi.search.core;

/** Stand-in for the Baidu map SDK's search result (the SDK is refused): the place's name and address the location list shows. */
public class PoiInfo {
    public String name;
    public String address;
}
