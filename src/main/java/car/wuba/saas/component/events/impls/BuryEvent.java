/*
 * Reports an analytics event by parsing the parameter as a BuryModel and passing its eventId and
 * attributes to AnalyticsAgent. An empty parameter, or one that parses to null, is ignored, and no
 * callback result is produced.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.component.events.model.BuryModel;

import com.dortefen.android.library.common.json.JsonParser;

public class BuryEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String param) {
        if (!TextUtils.isEmpty(param)) {
            BuryModel buryModel = JsonParser.parseToObj(param, BuryModel.class);
            if (buryModel != null) {
                AnalyticsAgent.getInstance().onEvent(context, buryModel.eventId, buryModel.attributes);
            }
        }
    }
}
