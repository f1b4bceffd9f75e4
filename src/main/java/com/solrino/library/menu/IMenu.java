/*
 * Menu entry that builds the Intent to launch from a given Activity.
 */
package com.solrino.library.menu;

import android.app.Activity;
import android.content.Intent;

public interface IMenu {
    Intent getMenuIntent(Activity activity);
}
