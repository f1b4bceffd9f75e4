package com.dortefen.bangbang.uicomponents.other;

import androidx.fragment.app.Fragment;

/**
 * Callbacks of an {@link ActionSheet}.
 */
public interface IActionSheetListener {

    /** The sheet closed; isCancel tells whether it closed without a button being chosen. */
    void onDismiss(Fragment actionSheet, boolean isCancel);

    /** A button other than cancel was clicked; index is its place in the titles given. */
    void onOtherButtonClick(Fragment actionSheet, int index);
}
