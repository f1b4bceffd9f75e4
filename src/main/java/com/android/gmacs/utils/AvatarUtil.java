package com.android.gmacs.utils;

/**
 * Avatars of users without one of their own.
 */
public class AvatarUtil {

    /**
     * No default avatar address by gender is known here: empty, so the row shows its default
     * avatar picture.
     */
    public static String getDefaultAvatarByGender(int gender) {
        return "";
    }
}
