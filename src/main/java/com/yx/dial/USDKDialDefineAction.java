/*
 * Declares an empty class with no fields or methods at all.
 */
package com.yx.dial;

public class USDKDialDefineAction {
}
