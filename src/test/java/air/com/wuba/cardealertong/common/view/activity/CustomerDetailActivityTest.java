package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.SystemInitialiser;
import air.com.wuba.cardealertong.common.model.IMUserDaoMgr;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.orm.Customers;

@RunWith(RobolectricTestRunner.class)
public class CustomerDetailActivityTest {

    /** the detail page's "edit" opens the editor on the customer; saving a change updates the stored card */
    @Test
    public void editUpdatesTheStoredCustomer() {
        User.getInstance().setUid(4202);
        SystemInitialiser.getInstance().initSystemParametersAfterLogin(App.getApp());
        Intent detail = AddCustomerActivityTest.save(
                AddCustomerActivityTest.open(new Intent(App.getApp(), AddCustomerActivity.class)), "王先生", "13900002222");
        CustomerDetailActivity page = Robolectric.buildActivity(CustomerDetailActivity.class, detail).setup().get();
        page.onOtherButtonClick(null, 0);
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(AddCustomerActivity.class.getName(), edit.getComponent().getClassName());

        AddCustomerActivity editor = AddCustomerActivityTest.open(edit);
        assertEquals("13900002222", ((EditText) editor.findViewById(R.id.common_phone_text_tv)).getText().toString());
        ((EditText) editor.findViewById(R.id.common_memo_text_tv)).setText("周末看车");
        editor.findViewById(R.id.common_add_customer_save_btn).performClick();
        Intent shown = shadowOf(editor).getNextStartedActivity();
        assertEquals(editor.getString(R.string.common_update_success), shown.getStringExtra("remind"));
        List<Customers> stored = IMUserDaoMgr.getInstance().getmCustomersDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals("周末看车", stored.get(0).getRemark());
    }
}
