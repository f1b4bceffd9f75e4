/*
 * Starts an Activity by URI from a JSON parameter parsed into StartActivityModel. openUri builds
 * an ACTION_VIEW intent and stops silently when no Activity resolves it. Otherwise it attaches the
 * params map as a Bundle extra named "params" and starts the Activity for a result unless the
 * request code is -333.
 */
package car.wuba.saas.component.events.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.component.events.model.StartActivityModel;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.Map;
import java.util.Set;

public class ImplicitStartActivityEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String param) {
        StartActivityModel startActivityModel = JsonParser.parseToObj(param, StartActivityModel.class);
        openUri(context, startActivityModel.getUrl(), startActivityModel.getParams(), startActivityModel.getRequestCode());
    }

    private void openUri(Context context, String uri, Map<String, String> params, int requestCode) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // MATCH_DEFAULT_ONLY keeps only Activities that accept the default category, which an
        // implicit start requires, so a URI that nothing can handle returns here instead of
        // failing at start.
        boolean isActivity = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
        if (!isActivity) {
            return;
        }
        Bundle bundle = map2Bundle(params);
        if (bundle != null) {
            intent.putExtra("params", bundle);
        }
        // -333 means no request code was given
        if (requestCode != -333) {
            startActivityForResult(context, requestCode, intent);
        } else {
            startActivity(context, intent);
        }
    }

    private void startActivity(Context context, Intent intent) {
        ActivityCompat.startActivity(context, intent, null);
    }

    private void startActivityForResult(Context context, int requestCode, Intent intent) {
        // The context is cast to Activity on the result path, while the plain start accepts any
        // context.
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, null);
    }

    /**
     * Copies each entry as a string; the map must be non-null.
     */
    private Bundle map2Bundle(Map<String, String> params) {
        Bundle bundle = new Bundle();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            bundle.putString(key, params.get(key));
        }
        return bundle;
    }
}
