/*
 * Dialog protocol with no members of its own beyond ThemeProtocol.
 */
package car.wuba.saas.component.view.protocol.hybrid;

public class DialogProtocol extends ThemeProtocol {
}
