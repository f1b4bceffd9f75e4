/*
 * Empty Request subtype that ReactWare uses as its payload type.
 */
package car.wuba.saas.middleware.model;

public class RNRequest extends Request {
}
