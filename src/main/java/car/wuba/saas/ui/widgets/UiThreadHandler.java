package car.wuba.saas.ui.widgets;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, now or after a delay, through one handler of the main looper.
 */
public class UiThreadHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static boolean post(Runnable runnable) {
        return HANDLER.post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }
}
