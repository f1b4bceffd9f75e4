package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.model.bean.common.RemindEntity;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class RemindActivityTest {

    @After
    public void tearDown() {
        // the signed-in dealer stays in the program's memory; the next test of the run starts, as a new process
        // does, with none
        ReflectionHelpers.setStaticField(User.class, "intsance", null);
    }

    private static void tap(ListView list, String title) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.equals(((RemindEntity) adapter.getItem(i)).getTitle())) {
                list.performItemClick(adapter.getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** switches turned off in the reminder settings stay off for the user at the next sign-in */
    @Test
    public void switchesAreKeptForTheNextSignIn() throws InterruptedException {
        AppServer.start().reset();
        SignIn.dealer("4203", "dealer4203", "13800004203");
        assertTrue(User.getInstance().isNoDisturb());
        assertTrue(User.getInstance().isLocalPush());

        RemindActivity activity = Robolectric.buildActivity(RemindActivity.class,
                new Intent(App.getApp(), RemindActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.remind_list);
        tap(list, activity.getString(R.string.remind_not_disturb));
        tap(list, activity.getString(R.string.remind_local_push));

        User.getInstance().setNoDisturb(true);
        User.getInstance().setLocalPush(true);
        SignIn.dealer("4203", "dealer4203", "13800004203");
        assertFalse(User.getInstance().isNoDisturb());
        assertFalse(User.getInstance().isLocalPush());
    }
}
