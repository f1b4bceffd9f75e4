package com.dortefen.bangbang.uicomponents.filtercomponent;

/**
 * Told of the option picked in a filter list.
 */
public interface IIMExFilterSelectListener {

    void getValue(Object value);
}
