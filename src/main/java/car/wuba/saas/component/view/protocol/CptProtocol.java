/*
 * Empty Serializable root, so every protocol subclass can be serialized.
 */
package car.wuba.saas.component.view.protocol;

import java.io.Serializable;

public class CptProtocol implements Serializable{
}
