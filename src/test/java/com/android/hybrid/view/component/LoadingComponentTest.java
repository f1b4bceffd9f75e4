package com.android.hybrid.view.component;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.hybrid.protocol.LoadingProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoadingComponentTest {

    @Test
    public void showThenDismissByState() {
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getSupportFragmentManager();

        LoadingComponent.showLoading(manager);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment loading = (DialogFragment) manager.findFragmentByTag("loading");
        assertTrue(loading.getDialog().isShowing());

        LoadingComponent.dismissLoading(manager);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.findFragmentByTag("loading"));
    }

    @Test
    public void protocolWithoutStateDoesNothing() {
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getSupportFragmentManager();

        LoadingComponent.newInstance(new LoadingProtocol()).showOrDismiss(manager);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(manager.getFragments().iterator().hasNext());
    }

    /** a loading dialog showing when its screen is recreated (a rotation) comes back showing, and is dismissed by state */
    @Test
    public void saasLoadingShownAcrossARecreationIsRestoredAndDismissed() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        car.wuba.saas.component.view.impls.loading.LoadingComponent.showLoading(screen.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager manager = screen.get().getSupportFragmentManager();
        DialogFragment restored = (DialogFragment) manager.findFragmentByTag("loading");
        assertTrue(restored.getDialog().isShowing());

        car.wuba.saas.component.view.impls.loading.LoadingComponent.dismissLoading(manager);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.findFragmentByTag("loading"));
    }
}
