/*
 * Selects which dispatch target, React Native or WebView, handles a request.
 */
package car.wuba.saas.middleware;

public enum WareType {
    /**
     * ReactNative
     */
    _REACT,
    /**
     * WebView
     */
    _HYBRID,
}
