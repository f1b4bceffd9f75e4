package com.dortefen.bangbang.uicomponents.actionsheets;

public enum ActionSheetType {

    /**
     * Each constant carries a fixed integer code returned by getValue.
     */
    SingleList(1), // list item 输出单一的字符串
    MultipleChoice(2), // list item 输出多个字符串
    Roller(3), // 滚轮
    Custom(4), // 完全自定制
    TwoList(5); // 输出的是有两种字符串的组合

    private int nCode;

    private ActionSheetType(int _nCode) {
        this.nCode = _nCode;
    }

    public int getValue() {
        return this.nCode;
    }
}
