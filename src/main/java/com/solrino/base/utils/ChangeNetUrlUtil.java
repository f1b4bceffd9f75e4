package com.solrino.base.utils;

import com.solrino.base.city.CityConfig;
import com.solrino.base.config.ApiConstants;
import com.solrino.library.util.AppContext;

/**
 * Puts the buyer's city domain in place of the {domain} placeholder of a web page address, as the pages that open
 * the delivery progress do; an address without the placeholder is given back as it is.
 */
public class ChangeNetUrlUtil {

    public static String urlChange(String url) {
        if (url == null || !url.contains(ApiConstants.Domain.placeholder)) {
            return url;
        }
        return url.replace(ApiConstants.Domain.placeholder, CityConfig.getInstance(AppContext.getContext()).getDomain());
    }
}
