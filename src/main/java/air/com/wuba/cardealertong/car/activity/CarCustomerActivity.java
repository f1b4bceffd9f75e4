/*
 * Hosts CustomerFragment in car_customer_ll. It tells the fragment whether to show a back button,
 * using the hasBack extra (default true) under key_for_back_btn, and closes the screen when the
 * fragment sends a CLICK_BACK intent.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;
import air.com.wuba.cardealertong.common.view.fragment.CustomerFragment;
import air.com.wuba.cardealertong.common.view.fragment.IFragmentCallbackListener;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * 客户
 * 
 */
public class CarCustomerActivity extends BaseActivity implements IFragmentCallbackListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_customer_activity);
        Intent intent = getIntent();
        // Without an intent the screen closes before any fragment is added.
        if (intent == null) {
            finish();
            return;
        }
        Bundle rydGouInfoFragmentBundle = new Bundle();
        rydGouInfoFragmentBundle.putBoolean("key_for_back_btn", intent.getBooleanExtra("hasBack", true));
        FragmentManager fragmentManager = getSupportFragmentManager();
        CustomerFragment mainContentFragment = (CustomerFragment) Fragment.instantiate(this,
                CustomerFragment.class.getName(), rydGouInfoFragmentBundle);
        fragmentManager.beginTransaction().replace(R.id.car_customer_ll, mainContentFragment).commit();
    }

	@Override
	public void onFragmentCallback(Intent intent) {
		super.onFragmentCallback(intent);
		// Only the CLICK_BACK action is handled here; other actions are left to the base class
		// call above.
		if (intent.getAction().equals("CLICK_BACK")) {
			finish();
		}
	}

}
