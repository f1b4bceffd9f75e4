package com.dortefen.android.library.biztools;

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
}
