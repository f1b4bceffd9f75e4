/*
 * A HybridBinder whose update callback does nothing with the type and tag.
 */
package car.wuba.saas.hybrid.business.binder.view;

import car.wuba.saas.hybrid.business.HybridBinder;

public class HBHeaderBinder implements HybridBinder {

    @Override
    public void updateWithHybrid(String type, String tag) {

    }
}
