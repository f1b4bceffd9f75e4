/*
 * Declares a ReactProtocol subclass that adds no members.
 */
package car.wuba.saas.component.view.protocol.react;

public class ReactDialogProtocol extends ReactProtocol {
}
