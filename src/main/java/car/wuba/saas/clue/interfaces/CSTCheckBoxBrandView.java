/*
 * Marker interface with no methods; implementing it adds no obligations.
 */
package car.wuba.saas.clue.interfaces;

public interface CSTCheckBoxBrandView  {
}
