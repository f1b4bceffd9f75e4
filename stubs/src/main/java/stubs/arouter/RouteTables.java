package stubs.arouter;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Method;

/**
 * Stand-in for ARouter's build plugin (arouter-register). On a device build the plugin finds every route table in
 * com.alibaba.android.arouter.routes (ARouter$$Root$$*, $$Providers$$*, $$Interceptors$$*: arouter-api's own and
 * the auction modules') and adds a {@code register("…")} call for each to LogisticsCenter, so that ARouter.init
 * finds the routes without scanning dex files. This host has no such build step: {@link #register()} makes the same
 * calls. The host's set-up (stubs.StandIns) runs it before the Application starts, so the tables are in ARouter's
 * warehouse when the program's own ARouter.init runs.
 */
public final class RouteTables {
    private static final String[] TABLES = {
            "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi",
            "ARouter$$Root$$solrinobase", "ARouter$$Root$$buyerphone", "ARouter$$Root$$homemodule",
            "ARouter$$Root$$navigationmodule", "ARouter$$Root$$personalmodule"};

    private RouteTables() {
    }

    public static void register() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : TABLES) {
                register.invoke(null, "com.alibaba.android.arouter.routes." + table);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
