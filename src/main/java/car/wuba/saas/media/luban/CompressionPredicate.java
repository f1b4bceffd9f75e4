/*
 * Declares a single test that takes a file path string and returns a boolean.
 */
package car.wuba.saas.media.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
