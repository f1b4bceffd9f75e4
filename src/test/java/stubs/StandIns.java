package stubs;

import android.provider.ContactsContract;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowContentResolver;

import stubs.contacts.ContactsProvider;
import stubs.server.AppServer;

/**
 * Runs the stand-ins before Robolectric creates the Application, for the start command and every test alike: the
 * server stand-in (so that "app.server" points at it before the Application's start-up sends its first request) and
 * a fresh contacts store of the phone. Robolectric finds it as a test environment plugin (listed in META-INF/services)
 * and runs it in the test's sandbox, so the AppServer that a test's {@code AppServer.start()} returns is this one.
 */
public final class StandIns implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        AppServer.start();
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContactsProvider());
    }
}
