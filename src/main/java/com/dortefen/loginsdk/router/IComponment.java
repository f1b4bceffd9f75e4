package com.dortefen.loginsdk.router;

import android.app.Activity;

/**
 * A page's logic, apart from its view: created with the activity, attached to the page, detached
 * with it, and told when the user leaves.
 */
public interface IComponment {
    void onCreate(Activity activity);

    void attach(Object self);

    void detach();

    void onExit();
}
