package com.dortefen.bangbang.uicomponents.filterentities;

/**
 * One option of a filter list; its name is what the list and the filter's button show.
 */
public class BaseFilterEntity {

    private String mName;

    public BaseFilterEntity(String name) {
        this.mName = name;
    }

    public String getmName() {
        return mName;
    }
}
