package com.dortefen.loginsdk.utils.authlogin;

import com.dortefen.loginsdk.log.LOGGER;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the account service's login checks off the main thread, one after another.
 */
public class AuthLoginManager {
    private static final AuthLoginManager INSTANCE = new AuthLoginManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static AuthLoginManager getInstance() {
        return INSTANCE;
    }

    public void execute(final Runnable task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    LOGGER.d("AuthLoginManager", "task failed", t);
                }
            }
        });
    }
}
