package car.wuba.saas.tools.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system's page of this app, where the user grants the permissions the app was refused.
 */
public class PermissionPageUtils {

    private final Activity activity;

    public PermissionPageUtils(Activity activity) {
        this.activity = activity;
    }

    public void jumpPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
