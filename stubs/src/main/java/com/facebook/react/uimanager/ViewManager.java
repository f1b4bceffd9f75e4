/* Stand-in for React Native (its JavaScript engine and native parts can't run here; the served 0.20.1 lacks the later API the code calls): only the members the app calls. */
package com.facebook.react.uimanager;

import android.view.View;

/** Makes the native views of one JS component type (none are made here: no JavaScript runs). */
public abstract class ViewManager<T extends View, C> {
    public abstract String getName();
}
