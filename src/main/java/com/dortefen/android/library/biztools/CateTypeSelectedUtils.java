package com.dortefen.android.library.biztools;

import android.content.Context;

import com.dortefen.android.library.biztools.bean.CategoryBean;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.tools.SharedPreferencesUtil;

/**
 * Names of the car categories the dealer works in, by their category id (29 used cars, 4291
 * engineering vehicles, 4292 trucks, 4293 coaches, 13350 trailers, 13557 special vehicles,
 * 13558 engineering machinery).
 */
public class CateTypeSelectedUtils {

    /** The category's name; an unknown id gives an empty string. */
    public static String getTypeName(int cateId) {
        switch (cateId) {
            case 29:
                return "二手车";
            case 4291:
                return "工程车";
            case 4292:
                return "货车";
            case 4293:
                return "客车";
            case 13350:
                return "挂车";
            case 13557:
                return "专用车";
            case 13558:
                return "工程机械";
            default:
                return "";
        }
    }

    /** The category the dealer has chosen (kept under SP_SELECT_TYPE); nothing stored gives 29. */
    public static int getSelectType(Context context) {
        return SharedPreferencesUtil.getInstance(context).getInt("SP_SELECT_TYPE", 29);
    }

    /** 1 when the signed-in dealer is a member in the category, else 0. */
    public static int getIsVip(int cateId) {
        User user = User.getInstance();
        switch (cateId) {
            case 29:
                return user.isVip() > 0 ? 1 : 0;
            case 4291:
                return user.getIsGccVip();
            case 4292:
                return user.getIsHcVip();
            case 4293:
                return user.getIsKcVip();
            default:
                return 0;
        }
    }

    /** The address of the category's picture to load; the callers ask for the first (0). */
    public static String getImageUrl(int index, CategoryBean bean) {
        return bean == null ? null : bean.getImage();
    }
}
