package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.chad, not served): an item that
 * tells its type.
 */
public interface MultiItemEntity {

    int getItemType();
}
