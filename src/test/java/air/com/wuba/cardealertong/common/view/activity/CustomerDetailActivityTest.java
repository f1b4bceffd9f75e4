package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.model.IMUserDaoMgr;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.orm.Customers;
import stubs.server.AppServer;
import android.app.Dialog;
import android.widget.TextView;
import com.dortefen.bangbang.uicomponents.wheelview.IMWheelView;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomerDetailActivityTest {

    @After
    public void tearDown() {
        // the signed-in dealer stays in the program's memory; the next test of the run starts, as a new process
        // does, with none
        ReflectionHelpers.setStaticField(User.class, "intsance", null);
    }

    /** the detail page's "edit" opens the editor on the customer; saving a change updates the stored card */
    @Test
    public void editUpdatesTheStoredCustomer() throws InterruptedException {
        AppServer.start().reset();
        SignIn.dealer("4202", "dealer4202", "13800004202");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(App.getApp()).getNextStartedActivity() != null) {
        }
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

    /** the detail page's "add follow record": a follow-up made this year can be dated in the picker */
    @Test
    public void aFollowUpOfThisYearCanBeDated() throws InterruptedException {
        AppServer.start().reset();
        SignIn.dealer("4203", "dealer4203", "13800004203");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(App.getApp()).getNextStartedActivity() != null) {
        }
        Intent detail = AddCustomerActivityTest.save(
                AddCustomerActivityTest.open(new Intent(App.getApp(), AddCustomerActivity.class)), "李女士", "13900003333");
        CustomerDetailActivity page = Robolectric.buildActivity(CustomerDetailActivity.class, detail).setup().get();
        page.findViewById(R.id.common_add_follow_record_bt).performClick();
        Intent follow = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(AddFollowRecordActivity.class.getName(), follow.getComponent().getClassName());
        AddFollowRecordActivity record = Robolectric.buildActivity(AddFollowRecordActivity.class, follow).setup().get();

        record.findViewById(R.id.common_follow_date_text_tv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        IMWheelView years = picker.findViewById(R.id.firstDataWheel);
        // the last year offered, then its first month and day
        years.setCurrentItem(years.getViewAdapter().getItemsCount() - 1);
        ((IMWheelView) picker.findViewById(R.id.secondDataWheel)).setCurrentItem(0);
        ((IMWheelView) picker.findViewById(R.id.thirdDataWheel)).setCurrentItem(0);
        picker.findViewById(R.id.confirm).performClick();

        String thisYear = new SimpleDateFormat("yyyy").format(new Date());
        assertEquals(thisYear + "-01-01",
                ((TextView) record.findViewById(R.id.common_follow_date_text_tv)).getText().toString());
    }
}
