/*
 * Ware subtype that carries PageJumpBean payloads and reports itself as the _HYBRID ware type.
 */
package car.wuba.saas.middleware.wares;

import car.wuba.saas.middleware.Ware;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.PageJumpBean;

public class HybridWare extends Ware<PageJumpBean> {
    @Override
    protected WareType type() {
        return WareType._HYBRID;
    }
}
