package com.dortefen.ui.component.dialog

/**
 * 列表Item点击事件的回调
 */
public interface OnClickGridItemListener {
    /**
     * @param row Item数据所处的行(0-n)
     * @param col Item数据所处的列(0-3)
     * @param item 当前点击的Item数据
     */
    public fun onClickGridItem(row: Int, col: Int, item: WubaBottomSheetGridItem)
}
