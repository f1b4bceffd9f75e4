package car.wuba.saas.olpost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.olpost.R;

import com.dortefen.certify.TransActivity;
import com.dortefen.xxzl.common.KolkieActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CSTCertifyListActivityTest {

    @Before
    public void setUp() {
        if (BaseApp.getInstance() == null) {
            BaseApp.setApplication(RuntimeEnvironment.getApplication());
        }
    }

    private CSTCertifyListActivity open(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSTCertifyListActivity.class)
                .putExtra("data", data);
        return Robolectric.buildActivity(CSTCertifyListActivity.class, intent).setup().get();
    }

    private RecyclerView list(CSTCertifyListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.list_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** the list shows the certifications the server names, known types only, and a tap starts that certification */
    @Test
    public void listsTheKnownTypesAndStartsTheTappedOne() {
        CSTCertifyListActivity activity = open("{\"authTypes\":[{\"type\":\"3\"},{\"type\":\"999\"},{\"type\":\"7\",\"params\":{\"orderId\":\"42\"}}]}");
        RecyclerView list = list(activity);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("人脸认证", ((TextView) list.getChildAt(0).findViewById(R.id.certify_item_name)).getText().toString());

        // face certification opens the certify H5 workspace with its type
        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(KolkieActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("certify", started.getStringExtra("ROOT"));
        assertTrue(started.getStringExtra("args").startsWith("authType=3&url="));

        // the bank card goes through the transit page, with the item's params
        list.getChildAt(1).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("certify"));
        assertEquals("42", started.getBundleExtra("bundle").getString("orderId"));
    }

    /** leaving during a certification sends the caller "0" */
    @Test
    public void aCancelledCertificationEndsTheListWithZero() {
        CSTCertifyListActivity activity = open("{\"authTypes\":[{\"type\":\"2\"}]}");
        list(activity).getChildAt(0).performClick();
        Intent certify = shadowOf(activity).getNextStartedActivity();

        shadowOf(activity).receiveResult(certify, 0, null);

        assertTrue(activity.isFinishing());
        assertEquals(CSTCertifyListActivity.RESULT_CODE, shadowOf(activity).getResultCode());
        assertEquals("0", shadowOf(activity).getResultIntent().getStringExtra(CSTCertifyListActivity.CERTIFY_RESULT));
    }
}
