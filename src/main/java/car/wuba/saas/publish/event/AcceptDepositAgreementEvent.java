/*
 * Marker event type whose instances come only from the static obtain factory.
 */
package car.wuba.saas.publish.event;

public class AcceptDepositAgreementEvent {

    private AcceptDepositAgreementEvent() {}

    public static AcceptDepositAgreementEvent obtain() {
        return new AcceptDepositAgreementEvent();
    }
}
