package com.solrino.buyerphone.auction.other;

/**
 * Reads the numbers the detail servers send as text (defect point positions); empty or bad text counts as 0.
 */
public class AuctionUtils {

    public static double stringToDouble(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
