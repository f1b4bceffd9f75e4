package com.dortefen.mobile.crm.bussiness.car.displaylib.common.util;

/**
 * Phone numbers of the CRM screens.
 */
public class CallPhoneUtil {

    /**
     * True for a mainland mobile number: eleven digits starting with 1, spaces around it allowed.
     */
    public static boolean checkPhone(String phone) {
        return phone != null && phone.trim().matches("1\\d{10}");
    }
}
