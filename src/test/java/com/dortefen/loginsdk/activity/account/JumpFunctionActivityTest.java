package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Where UserCenter sends a login the passport wants finished on a function page (safe guard,
 * phone verify…): none of those pages is in this build, so the screen ends the login as failed,
 * naming the function, and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpFunctionActivityTest {

    private final List<String> heard = new ArrayList<>();
    private final UserCenter.LoginListener listener = new UserCenter.LoginListener() {
        @Override
        public void onException(Exception e) {
            heard.add("exception|" + e.getMessage());
        }

        @Override
        public void onSuccess(PassportCommonBean bean) {
            heard.add("success");
        }

        @Override
        public void onFailure(PassportCommonBean bean) {
            heard.add("failure");
        }
    };

    @Before
    public void setUp() {
        // the SDK's start hands UserCenter the running Application (an earlier test's one stays in the singleton)
        ReflectionHelpers.setField(UserCenter.getInstance(), "mContext", RuntimeEnvironment.getApplication());
        UserCenter.getInstance().addLoginListener(listener);
    }

    @After
    public void tearDown() {
        UserCenter.getInstance().removeLoginListener(listener);
    }

    @Test
    public void aFunctionPageNotInTheBuildEndsTheLoginAndCloses() {
        UserCenter.getInstance().setRequestStatus(UserCenter.RequestStatus.gotoSafeGuard);
        UserCenter.getInstance().jumpToFunctionActivity("safeguard", "13800138000", "token-1", "auth-1");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JumpFunctionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("13800138000", started.getStringExtra("mobile"));

        JumpFunctionActivity screen = Robolectric.buildActivity(JumpFunctionActivity.class, started).setup().get();

        assertTrue(screen.isFinishing());
        assertEquals("[exception|safeguard]", heard.toString());
        assertEquals(UserCenter.RequestStatus.Ready, ReflectionHelpers.getField(UserCenter.getInstance(), "requestStatus"));
    }
}
