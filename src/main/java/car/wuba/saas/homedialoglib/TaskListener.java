package car.wuba.saas.homedialoglib;

/**
 * Callback for a task's lifecycle: onStart first, then either onSuccess or onError with a code and
 * a message.
 */
public interface TaskListener {
    void onStart();

    void onSuccess(int code, String msg);

    void onError(int code, String msg);
}
