/*
 * Single callback an implementer receives when the observed data changes.
 */
package car.wuba.saas.ui.lineflow;

public interface FlowNotification {

    /**
     * onDataChange
     */
    void onChange();
}
