package air.com.wuba.cardealertong.car.android.utils;

import air.com.wuba.cardealertong.car.android.presenter.common.CateItem;

import android.content.Context;

/**
 * The category the dealer has chosen (kept by SelectTypeUtils) as a CateItem.
 */
public class CateUtils {

    /** Null without a context or for a type code the app does not know. */
    public static CateItem getSelectedCate(Context context) {
        if (context == null) {
            return null;
        }
        final int type = SelectTypeUtils.getSelectType(context);
        final String title;
        switch (type) {
            case 29:
                title = "二手车";
                break;
            case 4292:
                title = "货车";
                break;
            case 4291:
                title = "工程车";
                break;
            case 4293:
                title = "客车";
                break;
            default:
                return null;
        }
        return new CateItem() {
            @Override
            public String getClassTitle() {
                return title;
            }

            @Override
            public int getClassType() {
                return type;
            }
        };
    }
}
