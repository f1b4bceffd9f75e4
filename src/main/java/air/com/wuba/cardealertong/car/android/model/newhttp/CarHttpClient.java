/*
 * Supplies one shared CarAsyncHttpClient instance, created lazily on first getInstance call and
 * reused afterwards.
 */
package air.com.wuba.cardealertong.car.android.model.newhttp;

public class CarHttpClient extends CarAsyncHttpClient {

    private static CarHttpClient mInstance;

    /**
     * The null check is repeated inside the class lock, so two threads arriving together construct
     * only one instance.
     */
    public static CarHttpClient getInstance() {
        if (mInstance == null) {
            synchronized (CarHttpClient.class) {
                if (mInstance == null) {
                    mInstance = new CarHttpClient();
                }
            }
        }
        return mInstance;

    }
}
