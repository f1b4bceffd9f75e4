package car.wuba.saas.publish.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import car.wuba.saas.publish.interfaces.IActionSheetListener;

/**
 * The publish forms' bottom sheet of buttons: the uicomponents action sheet, built here so that
 * its clicks and dismissal reach the publish IActionSheetListener.
 */
public class ActionSheet {

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    public static class Builder {

        private final com.dortefen.bangbang.uicomponents.other.ActionSheet.Builder mBuilder;

        public Builder(Context context, FragmentManager fragmentManager) {
            mBuilder = com.dortefen.bangbang.uicomponents.other.ActionSheet.createBuilder(context, fragmentManager);
        }

        public Builder setCancelButtonTitle(int strId) {
            mBuilder.setCancelButtonTitle(strId);
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mBuilder.setOtherButtonTitles(titles);
            return this;
        }

        /** a line of text shown above the buttons */
        public Builder setContent(int strId) {
            mBuilder.setContent(strId);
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
