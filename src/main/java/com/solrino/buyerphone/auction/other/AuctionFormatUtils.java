package com.solrino.buyerphone.auction.other;

import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.PriceMath;
import com.solrino.library.util.AppContext;

/**
 * Reads and writes the auction detail's values: the report grade, the fees and the key its report cache is kept
 * under.
 */
public class AuctionFormatUtils {

    /** The report grade the detail names as a number ("2" a full report); any other text counts as 0. */
    public static int parseConditionGrade(String conditionGrade) {
        return (int) AuctionUtils.stringToDouble(conditionGrade);
    }

    /** A fee the server gives in 万 (ten thousand yuan), in yuan. */
    public static double toFeeValue(double fee) {
        return Math.round(fee * 10000);
    }

    /** An amount the server gives in yuan, in 万 with two decimals, e.g. 123400 -> "12.34". */
    public static String formatPrice(double price) {
        return StringUtils.formatDouble(PriceMath.div(price, 10000.0));
    }

    /** The signed-in buyer whose report cache rows are his. */
    public static String getCacheUserKey() {
        return String.valueOf(UserInfoHelper.getInstance(AppContext.getContext()).getUserId());
    }
}
