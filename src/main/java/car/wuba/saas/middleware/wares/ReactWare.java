/*
 * Ware subtype that carries RNRequest payloads and reports itself as the _REACT ware type.
 */
package car.wuba.saas.middleware.wares;

import car.wuba.saas.middleware.Ware;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.RNRequest;

public class ReactWare extends Ware<RNRequest> {
        @Override
        protected WareType type() {
            return WareType._REACT;
        }
}
