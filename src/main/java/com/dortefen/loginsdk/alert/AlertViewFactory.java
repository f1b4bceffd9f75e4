/*
 * Supplies the custom view that an alert dialog hosts, built for the given activity.
 */
package com.dortefen.loginsdk.alert;

import android.app.Activity;
import android.view.View;

/**
 * 弹窗挂载的自定义视图工厂类
 *
 */
public interface AlertViewFactory {
    View createView(Activity activity);
}
