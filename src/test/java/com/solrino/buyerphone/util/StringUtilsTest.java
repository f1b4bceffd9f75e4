package com.solrino.buyerphone.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The checks a typed bid goes through before the auction screens send it. */
public class StringUtilsTest {

    @Test
    public void bidTextIsCheckedForEmptinessNumberAndDigits() {
        assertEquals(1, StringUtils.vailBidPrice(" "));
        assertEquals(2, StringUtils.vailBidPrice("12a"));
        assertEquals(3, StringUtils.vailBidPrice("1234"));
        assertEquals(3, StringUtils.vailBidPrice("12.345"));
        assertEquals(0, StringUtils.vailBidPrice("999.99"));
    }

    @Test
    public void bidMustNotFallBelowTheStartNorRiseAboveTheMarket() {
        assertEquals(1, StringUtils.vailPriceSection(0d, 5d, null));
        assertEquals(2, StringUtils.vailPriceSection(4.99, 5d, null));
        assertEquals(0, StringUtils.vailPriceSection(5d, 5d, null));
        assertEquals(3, StringUtils.vailPriceSection(8.5, 5d, 8d));
    }

    @Test
    public void packageBidAllowsFourIntegerDigitsAndNotLessThanTheLeast() {
        assertEquals(1, StringUtils.checkPackageCarTenderPrice("", 10));
        assertEquals(5, StringUtils.checkPackageCarTenderPrice("1..2", 10));
        assertEquals(6, StringUtils.checkPackageCarTenderPrice("12345", 10));
        assertEquals(2, StringUtils.checkPackageCarTenderPrice("9.99", 10));
        assertEquals(0, StringUtils.checkPackageCarTenderPrice("1000.5", 10));
    }

    @Test
    public void numbersShownToOthersAreMasked() {
        assertEquals("138****5678", StringUtils.phoneNoDecode("13812345678"));
        assertEquals("************1234", StringUtils.cardNoDecode("6222020200001234"));
        assertEquals("a/b_middle.jpg", StringUtils.urlAddSuffix("a/b.jpg", "_middle"));
    }
}
