package air.com.wuba.cardealertong.car.android.model.socket.message.opt;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;

/**
 * The visitor call remind switch, as the remind settings store it ("visitor_call_remind_off" per user and
 * industry): "1" when the reminder is on, "0" when it is off.
 */
public class VisitMessageOpt {

    public String getVisitState() {
        User user = User.getInstance();
        boolean off = SharedPreferencesUtil.getInstance(App.getApp()).getBoolean(
                user.getUid() + user.getIndustryID() + "visitor_call_remind_off", false);
        return off ? "0" : "1";
    }
}
