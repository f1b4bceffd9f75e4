/*
 * Common provider contract; its single method, providerTest, returns a String.
 */
package com.sollaria.husky.provider.common;

public interface ICommonProvider {

    String providerTest();
}
