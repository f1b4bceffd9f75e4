/*
 * Sends a hybrid response back through MiddleWareHelper, tagged with WareType._HYBRID so that the
 * middleware can route it to the hybrid side.
 */
package car.wuba.saas.hybrid.business.sender;

import android.content.Context;

import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.sender.ActionSender;

public class HBActionSender implements ActionSender<HBResponse> {

    @Override
    public void sendResponseWithComponent(Context context,HBResponse response) {
        MiddleWareHelper.getInstance().callback(context, WareType._HYBRID,response);
    }
}
