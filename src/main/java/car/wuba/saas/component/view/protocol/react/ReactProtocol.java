/*
 * Declares a CptProtocol subclass that adds no members.
 */
package car.wuba.saas.component.view.protocol.react;

import car.wuba.saas.component.view.protocol.CptProtocol;

public class ReactProtocol extends CptProtocol {
}
