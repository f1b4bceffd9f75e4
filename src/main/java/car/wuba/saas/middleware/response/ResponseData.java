/*
 * Empty Serializable class with no fields or methods of its own.
 */
package car.wuba.saas.middleware.response;

import java.io.Serializable;

public class ResponseData implements Serializable {
}
