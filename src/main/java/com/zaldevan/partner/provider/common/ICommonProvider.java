/*
 * Common-data provider whose single method takes no arguments and returns a String.
 */
package com.zaldevan.partner.provider.common;

public interface ICommonProvider {

    public String providerTest();

}
