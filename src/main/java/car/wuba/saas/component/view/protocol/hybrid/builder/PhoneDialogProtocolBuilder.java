/*
 * Declares a builder class that has no fields or methods.
 */
package car.wuba.saas.component.view.protocol.hybrid.builder;

public class PhoneDialogProtocolBuilder {
}
