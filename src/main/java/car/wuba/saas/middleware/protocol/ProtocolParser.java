/*
 * Turns a JSON string into a typed Request, and the nested Factory picks a parser per WareType.
 */
package car.wuba.saas.middleware.protocol;

import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.Request;

public interface ProtocolParser<T extends Request> {
    T parse(String dataJson);

    interface Factory {
        ProtocolParser create(WareType type);
    }
}
