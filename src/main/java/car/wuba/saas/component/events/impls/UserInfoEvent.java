/*
 * Builds an HbUser snapshot from the User singleton and the stored category selection, and sends
 * it as JSON to the callback listener. The JSON argument is ignored. Without a listener, nothing
 * is built or sent.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;
import android.util.Log;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.user.VipInfo;
import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.tools.SharedPreferencesUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class UserInfoEvent extends BasicEvent {
    @Override
    public void doEvent(Context context, String jsonstr) {
        User user = User.getInstance();
        if (getCallbackListener() != null) {
            HbUser hbUser = new HbUser();
            hbUser.ppu = user.orPPU;
            hbUser.uid = user.getUid();
            hbUser.compnyName = user.mSetCompnyName;
            hbUser.companyLogo = user.mCompanyLogo;
            hbUser.isBroker = user.getIsBroker();
            hbUser.isHonest = user.isHonest();
            hbUser.userRealName = user.getUserRealName();
            hbUser.phoneNumber = user.phoneNumber;
            // isBiz is sent as a one-element list; for example, getIsBiz() returning 1 yields [1].
            List<Integer> list = new ArrayList<>();
            list.add(user.getIsBiz());
            hbUser.isBiz = list;
            hbUser.escVipInfo = user.getVipInfos();
            hbUser.gccVipInfo = user.getEngineeringcar();
            hbUser.kcVipInfo = user.getPassengercar();
            hbUser.hcVipInfo = user.getTruck();
            // Stored under "SP_SELECT_TYPE"; 0 when nothing has been saved.
            int selectType = SharedPreferencesUtil.getInstance(context).getInt("SP_SELECT_TYPE", 0);
            hbUser.cateId = selectType;
            Log.d("UserInfoEvent","cateId=" + hbUser.cateId);
            getCallbackListener().onResult(JSON.toJSONString(hbUser));
        }
    }
    /**
     * Public fields are serialized by name. userName is never filled here, so it always goes out
     * empty.
     */
    public static class HbUser {
        public long uid;
        public String userName;
        public String compnyName;
        public String companyLogo;
        public String ppu;
        public VipInfo gccVipInfo;//工程车
        public VipInfo kcVipInfo;//客车
        public VipInfo hcVipInfo;//货车
        public boolean isBroker = false;

        public String phoneNumber;

        public boolean isHonest = false;
        public String userRealName = "";
        public List<Integer> isBiz;

        public int cateId;
        public ArrayList<VipInfo> escVipInfo;

        /**
         * Setting userName to "" keeps it in the JSON, where a null field would be dropped.
         */
        public HbUser() {
            this.userName = "";
        }
    }
}
