/*
 * Empty subclass of ThemeProtocol, used as the request type of the dialog components.
 */
package com.android.hybrid.protocol;

public class DialogProtocol extends ThemeProtocol {

}
