/*
 * Forwards a React Native response to the middleware helper's callback, tagged with the React ware
 * type and the given context.
 */
package car.wuba.saas.rn.sender;

import android.content.Context;

import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.sender.ActionSender;
import car.wuba.saas.rn.response.RNResponse;

public class RNActionSender implements ActionSender<RNResponse> {

    @Override
    public void sendResponseWithComponent(Context context, RNResponse response) {
        MiddleWareHelper.getInstance().callback(context, WareType._REACT, response);
    }
}
