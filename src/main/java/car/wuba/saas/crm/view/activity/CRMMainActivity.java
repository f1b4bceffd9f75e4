package car.wuba.saas.crm.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import car.wuba.saas.crm.view.fragment.CRMFragment;

/**
 * The CRM page on its own (the router's "/content_nativepage_crmPage" and "startCRMMainPage"): CRMFragment with the
 * route's parameters as its arguments (showType, incall, callBackStatus), so it has a back button. With a
 * "requestCode" it is started for a result from an activity.
 */
public class CRMMainActivity extends FragmentActivity {

    public static void start(Context context, Map<String, String> params) {
        Intent intent = new Intent(context, CRMMainActivity.class);
        String requestCode = null;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
            requestCode = params.get("requestCode");
        }
        if (context instanceof Activity && !TextUtils.isEmpty(requestCode) && TextUtils.isDigitsOnly(requestCode)) {
            ((Activity) context).startActivityForResult(intent, Integer.parseInt(requestCode));
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            CRMFragment fragment = new CRMFragment();
            Bundle args = getIntent().getExtras();
            fragment.setArguments(args == null ? new Bundle() : args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
