package com.solrino.base.utils;

/**
 * The personal car source's web pages.
 */
public class IndividualSourceUrlUtil {
    private static final String PRIVILEGE_H5_URL = "https://auction-h5.example/individual/privilege?dealerId=";

    /**
     * 等级特权页
     */
    public static String getIndividualPrivilegeH5Url(String dealerId) {
        return PRIVILEGE_H5_URL + dealerId;
    }
}
