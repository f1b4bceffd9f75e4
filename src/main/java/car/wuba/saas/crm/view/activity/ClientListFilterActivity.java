package car.wuba.saas.crm.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.greenrobot.eventbus.EventBus;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.crm.R;
import car.wuba.saas.crm.model.CRMFilterBean;
import car.wuba.saas.crm.model.ClientListRequest;

/**
 * The customer list's full filter: where the customer came from and whether they came to the shop, starting from the
 * list's request ("CRM_CINENT_REQ_BEAN_KEY"); confirm posts the choice (CRMFilterBean) to the list and closes, reset
 * clears both.
 */
public class ClientListFilterActivity extends BaseActivity {

    private static final String REQUEST_KEY = "CRM_CINENT_REQ_BEAN_KEY";
    /** the choices' values, in the order of the radio buttons in the layout */
    private static final String[] SOURCES = {"", "2", "5", "3", "4"};
    private static final String[] ARRIVALS = {"", "1", "0"};

    private RadioGroup sourceGroup;
    private RadioGroup arrivalGroup;

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ClientListFilterActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_activity_client_filter);
        sourceGroup = findViewById(R.id.rg_source);
        arrivalGroup = findViewById(R.id.rg_arrival);
        ClientListRequest request = (ClientListRequest) getIntent().getSerializableExtra(REQUEST_KEY);
        check(sourceGroup, SOURCES, request == null ? "" : request.getSource());
        check(arrivalGroup, ARRIVALS, request == null ? "" : request.getArrival());
        findViewById(R.id.tv_filter_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(sourceGroup, SOURCES, "");
                check(arrivalGroup, ARRIVALS, "");
            }
        });
        findViewById(R.id.tv_filter_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CRMFilterBean(checked(sourceGroup, SOURCES), checked(arrivalGroup, ARRIVALS)));
                finish();
            }
        });
    }

    private static void check(RadioGroup group, String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value == null ? "" : value)) {
                ((RadioButton) group.getChildAt(i)).setChecked(true);
                return;
            }
        }
        ((RadioButton) group.getChildAt(0)).setChecked(true);
    }

    private static String checked(RadioGroup group, String[] values) {
        int index = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
        return index < 0 ? "" : values[index];
    }
}
