package com.dortefen.mobile.crm.bussiness.car.displaylib.views.ActionSheet;

import androidx.fragment.app.Fragment;

/**
 * What a CrmActionSheet reports: a tapped button (by its index among the other buttons) and its
 * dismissal.
 */
public interface IActionSheetListener {

    void onDismiss(Fragment actionSheet, boolean isCancel);

    void onOtherButtonClick(Fragment actionSheet, int index);
}
