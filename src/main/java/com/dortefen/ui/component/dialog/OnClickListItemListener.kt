package com.dortefen.ui.component.dialog

/**
 * 列表Item点击事件的回调
 */
public interface OnClickListItemListener {
    /**
     * @param index 当前Item数据的序列（0-list.size-1）
     * @param item 当前点击的Item数据
     */
    public fun onClickListItem(index: Int, item: WubaBottomSheetListItem)
}
