/*
 * Single-method callback that receives an action string as its result.
 */
package car.wuba.saas.component.events;

public interface CallbackListener {
    void onResult(String action);
}
