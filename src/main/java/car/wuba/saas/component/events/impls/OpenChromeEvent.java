package car.wuba.saas.component.events.impls;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import car.wuba.saas.component.events.BasicEvent;

/**
 * Opens the address (a web URL or another app's scheme) outside the app, in whatever app handles
 * it; nothing happens when no app does.
 */
public class OpenChromeEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
