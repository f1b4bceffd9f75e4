package car.wuba.saas.crm.common;

import android.app.Activity;
import android.content.Context;

/**
 * Helpers of the CRM screens.
 */
public class CommonUtils {

    /**
     * The context Glide may load into: an activity that is finishing or destroyed gives way to the application's
     * context, since Glide refuses to start a load for a destroyed activity.
     */
    public static Context getValidContextForGlide(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return activity.getApplicationContext();
            }
        }
        return context;
    }
}
