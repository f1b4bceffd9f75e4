package com.dortefen.loginsdk.task;

/**
 * A named piece of work for TaskRunner.
 */
public abstract class BackgroundTask implements Runnable {
    private final String name;

    public BackgroundTask() {
        this("BackgroundTask");
    }

    public BackgroundTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
