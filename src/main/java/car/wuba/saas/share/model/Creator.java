/*
 * Declares a single factory method that produces a ShareEntity, the data object that platforms
 * share.
 */
package car.wuba.saas.share.model;

public interface Creator {

    ShareEntity create();
}
