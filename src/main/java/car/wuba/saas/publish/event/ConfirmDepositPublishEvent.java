/*
 * Marker event type whose instances come only from the static obtain factory.
 */
package car.wuba.saas.publish.event;

public class ConfirmDepositPublishEvent {

    private ConfirmDepositPublishEvent() {}

    public static ConfirmDepositPublishEvent obtain() {
        return new ConfirmDepositPublishEvent();
    }
}
