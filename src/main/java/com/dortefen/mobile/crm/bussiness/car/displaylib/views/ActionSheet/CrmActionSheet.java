package com.dortefen.mobile.crm.bussiness.car.displaylib.views.ActionSheet;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dortefen.bangbang.uicomponents.other.ActionSheet;

/**
 * The CRM screens' bottom sheet of buttons: the uicomponents action sheet, whose clicks and
 * dismissal reach the CRM IActionSheetListener.
 */
public class CrmActionSheet {

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    public static class Builder {

        private final ActionSheet.Builder mBuilder;

        public Builder(Context context, FragmentManager fragmentManager) {
            mBuilder = ActionSheet.createBuilder(context, fragmentManager);
        }

        public Builder setCancelButtonTitle(String title) {
            mBuilder.setCancelButtonTitle(title);
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mBuilder.setOtherButtonTitles(titles);
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mBuilder.setCancelableOnTouchOutside(cancelable);
            return this;
        }

        public Builder setListener(final IActionSheetListener listener) {
            mBuilder.setListener(new com.dortefen.bangbang.uicomponents.other.IActionSheetListener() {
                @Override
                public void onDismiss(Fragment actionSheet, boolean isCancel) {
                    listener.onDismiss(actionSheet, isCancel);
                }

                @Override
                public void onOtherButtonClick(Fragment actionSheet, int index) {
                    listener.onOtherButtonClick(actionSheet, index);
                }
            });
            return this;
        }

        public Fragment show() {
            return mBuilder.show();
        }
    }
}
