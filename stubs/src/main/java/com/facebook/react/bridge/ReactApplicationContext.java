/* Stand-in for React Native (its JavaScript engine and native parts can't run here; the served 0.20.1 lacks the later API the code calls): only the members the app calls. */
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
