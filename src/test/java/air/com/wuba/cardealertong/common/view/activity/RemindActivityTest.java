package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.SystemInitialiser;
import air.com.wuba.cardealertong.common.model.bean.common.RemindEntity;
import air.com.wuba.cardealertong.common.model.bean.user.User;

@RunWith(RobolectricTestRunner.class)
public class RemindActivityTest {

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
    public void switchesAreKeptForTheNextSignIn() {
        User.getInstance().setUid(4203);
        SystemInitialiser.getInstance().initSystemParametersAfterLogin(App.getApp());
        assertTrue(User.getInstance().isNoDisturb());
        assertTrue(User.getInstance().isLocalPush());

        RemindActivity activity = Robolectric.buildActivity(RemindActivity.class,
                new Intent(App.getApp(), RemindActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.remind_list);
        tap(list, activity.getString(R.string.remind_not_disturb));
        tap(list, activity.getString(R.string.remind_local_push));

        User.getInstance().setNoDisturb(true);
        User.getInstance().setLocalPush(true);
        SystemInitialiser.getInstance().initSystemParametersAfterLogin(App.getApp());
        assertFalse(User.getInstance().isNoDisturb());
        assertFalse(User.getInstance().isLocalPush());
    }
}
