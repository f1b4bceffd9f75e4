package com.solrino.buyerphone.auction.other;

import android.os.Bundle;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.ShareLayout;

/**
 * The share parameters of a car's report, under the keys the share row (ShareLayout) and the WeChat share read.
 */
public class ShareBundleHelper {

    private static final String REPORT_CONTENT = "车况检测报告";

    public static Bundle buildShareBundle(String url, String publishId, String carSourceId, String picture,
                                          String carName) {
        Bundle bundle = new Bundle();
        bundle.putString(ShareLayout.KEY_TITLE, carName);
        bundle.putString(ShareLayout.KEY_CONTENT, carName + " " + REPORT_CONTENT);
        bundle.putString(ShareLayout.KEY_URL, url);
        bundle.putString(ShareLayout.KEY_ICON_NET, picture);
        bundle.putInt(ShareLayout.KEY_ICON_LOCAL, R.drawable.ud_logo);
        bundle.putString(ShareLayout.KEY_MSG_INFO, carName + " " + REPORT_CONTENT + "：" + url);
        bundle.putString("publishId", publishId);
        bundle.putString("carSourceId", carSourceId);
        return bundle;
    }
}
