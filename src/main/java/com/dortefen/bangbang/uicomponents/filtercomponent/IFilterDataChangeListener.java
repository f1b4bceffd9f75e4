package com.dortefen.bangbang.uicomponents.filtercomponent;

import java.util.Map;

/**
 * Told after each pick in a filter component: the picked option by category title.
 */
public interface IFilterDataChangeListener {

    void onFilterDataChange(Map<String, Object> chooseFilterEntities);
}
