/*
 * Router helpers: one tests whether the caller runs on the main looper's thread, the other whether
 * a class carries an annotation.
 */
package car.wuba.saas.router;

import android.os.Looper;

import java.lang.annotation.Annotation;

/**
 * Util for router
 */
public class Utils {

    public static boolean isMainThread(){
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static boolean isHasAnnotation(Class clz, Class<? extends Annotation> annoClass) {
        return clz.isAnnotationPresent(annoClass);
    }
}
