package com.dortefen.bangbang.uicomponents.filtercomponent;

import com.dortefen.bangbang.uicomponents.filterentities.BaseFilterEntity;

import java.util.ArrayList;
import java.util.Map;

/**
 * What a filter component shows: the options under each category title (one button a title) and
 * the options already chosen, by category title.
 */
public class IMFilterComponentDescriptor {

    private Map<String, ArrayList<Object>> mFilterDatas;
    private Map<String, BaseFilterEntity> hasChosenDataMap;

    public IMFilterComponentDescriptor(Map<String, ArrayList<Object>> filterDatas,
                                       Map<String, BaseFilterEntity> hasChosenDataMap) {
        this.mFilterDatas = filterDatas;
        this.hasChosenDataMap = hasChosenDataMap;
    }

    public Map<String, ArrayList<Object>> getmFilterDatas() {
        return mFilterDatas;
    }

    public Map<String, BaseFilterEntity> getHasChosenDataMap() {
        return hasChosenDataMap;
    }
}
