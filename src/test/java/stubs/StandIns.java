package stubs;

import android.os.Binder;
import android.os.IBinder;
import android.provider.ContactsContract;

import com.android.internal.telephony.ISms;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import stubs.arouter.RouteTables;
import stubs.contacts.ContactsProvider;
import stubs.server.AppServer;

/**
 * Runs the stand-ins before Robolectric creates the Application, for the start command and every test alike: the
 * server stand-in (so that "app.server" points at it before the Application's start-up sends its first request) and
 * a fresh contacts store of the phone, the phone's SMS service (Robolectric has none, so SmsManager refuses with "Sms is not
 * supported"; what the app sends is kept by Robolectric's ShadowSmsManager), and ARouter's route tables (RouteTables, what its build plugin adds). Robolectric
 * keeps one class loader for the tests of a run, so ARouter is first set back as a new process has it (not started,
 * an empty warehouse), and so are the app's default event bus (none yet) and the IM sign-in's flag of a login in
 * progress (none yet: an earlier test's end drops the answers that its main looper still held), the auction's user store
 * (none read yet), and the file providers' roots
 * (none read yet; an earlier test's roots lie in its own, removed folder): the program's own ARouter.init then starts it with this test's Application. Robolectric finds it as a test environment plugin (listed in META-INF/services)
 * and runs it in the test's sandbox, so the AppServer that a test's {@code AppServer.start()} returns is this one.
 */
public final class StandIns implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        AppServer.start();
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContactsProvider());
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            @Override
            public IBinder asBinder() {
                return new Binder();
            }
        });
        try {
            for (String router : new String[] {"com.alibaba.android.arouter.launcher.ARouter",
                    "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(router).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.set(null, false);
            }
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            // the app's event bus: a new process has none, so no page of an earlier test still receives events
            Field bus = Class.forName("org.greenrobot.eventbus.EventBus").getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // the IM sign-in: a new process has no login in progress, so the next sign-in is not turned away
            Field connecting = Class.forName("air.com.wuba.cardealertong.common.login.proxy.SocketLoginProxy")
                    .getDeclaredField("mIsConnecting");
            connecting.setAccessible(true);
            connecting.set(null, false);
            // the auction's user store: a new process has read none yet, so this test's own preferences are used
            Field users = Class.forName("com.solrino.base.user.UserInfoHelper").getDeclaredField("sInstance");
            users.setAccessible(true);
            users.set(null, null);
            // the file providers' roots: a new process has none read yet, so this test's own folders are used
            Field roots = Class.forName("androidx.core.content.FileProvider").getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        RouteTables.register();
    }
}
