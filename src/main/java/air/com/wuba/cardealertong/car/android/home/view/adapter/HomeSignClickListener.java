/*
 * Click handler that logs a fixed analytics event tagged with the name of the currently selected
 * category, then opens a React Native page through the router. The page receives the selected
 * category id as JSON, plus the keys under which jump parameters are saved and results returned.
 */
package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;

import android.content.Context;
import android.view.View;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.com.analytics.analytics.model.AnalyticEvent;

import com.dortefen.android.library.biztools.CateTypeSelectedUtils;
import com.dortefen.android.library.common.json.JsonParser;
import air.com.wuba.cardealertong.car.android.model.bean.publish.HbDefOptBaseBean;
import car.wuba.saas.rn.model.ToRNJumpParamBean;

import java.util.HashMap;
import java.util.Map;

public class HomeSignClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // The context comes from the clicked view, so the listener needs no constructor state and
        // a new instance can be created freely.
        Context context = v.getContext();
        //埋点内容
        AnalyticEvent event = new AnalyticEvent();
        Map<String, String> properties = new HashMap<>();

        properties.put("car", CateTypeSelectedUtils.getTypeName(CateTypeSelectedUtils.getSelectType(context)));
        event.setEventId("home_task");
        event.setProperties(properties);
        AnalyticsAgent.getInstance().onEvent(context, event);


        //跳转逻辑

        HbDefOptBaseBean.Title title = new HbDefOptBaseBean.Title();
        title.setText("每日任务");
        new HbDefOptBaseBean.HbDefOptBean().setTitle(title);
        Map<String, String> cateParams = new HashMap<>();
        // The category id is stored as a string; for a selected type of 3 the jump parameter is a
        // JSON object whose cateid is "3".
        cateParams.put("cateid", String.valueOf(CateTypeSelectedUtils.getSelectType(context)));

        ToRNJumpParamBean jumpParamBean = new ToRNJumpParamBean();
        jumpParamBean.setJumpParameter(JsonParser.parseToJson(cateParams));
        jumpParamBean.setBundleId("1385");//签到rn的id
        jumpParamBean.setSaveDataKey("jumpParamKey");
        jumpParamBean.setCallbackDataKey("callbackDataKey");
        // The whole parameter bean is serialized to JSON and appended directly after query= in the
        // route URL.
        RouterReceiverJumpHelper.jumpWithJMPManager("wubacst://jumppage/RNPage?query="
                + JsonParser.parseToJson(jumpParamBean));
    }
}
