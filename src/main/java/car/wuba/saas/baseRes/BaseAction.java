/*
 * Base type whose onDestroy is a no-op hook for cleanup.
 */
package car.wuba.saas.baseRes;

public class BaseAction {

    public BaseAction() {
    }

    public void onDestroy() {
    }
}
