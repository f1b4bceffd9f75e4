/*
 * Tells a hybrid page whether a given app package is installed. The query binds to
 * HasSpecifiedAppVo, and isInstall asks the application's PackageManager for that package. The
 * answer goes back to the query's callback as JSON, with code "1" for installed and "0" otherwise.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

@Action(key = "/hasSpecifiedApp")
public class HbHasSpecifiedAppAction extends HBAction {
    @Override
    public void onAction(Context cxt, PageJumpBean pageJumpBean) {
        try {
            HasSpecifiedAppVo hasSpecifiedAppVo = JSON.parseObject(pageJumpBean.getQuery(), HasSpecifiedAppVo.class);
            Result result = new Result();
            result.code = isInstall(hasSpecifiedAppVo.packageName) ? "1" : "0";
            HBResponse hbResponse = new HBResponse(hasSpecifiedAppVo.callback, JSON.toJSONString(result));
            send(cxt, hbResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false when the lookup throws NameNotFoundException. The lookup uses the
     * application-wide PackageManager from BaseApp, not the caller's context.
     */
    public boolean isInstall(String packageName) {
        PackageManager pm = BaseApp.getInstance().getPackageManager();
        PackageInfo packageInfo = null;
        boolean flag = false;
        try {
            packageInfo = pm.getPackageInfo(packageName, 256);
            Log.d("HbHasSpecifiedAppAction","packageName:" + packageInfo.packageName);
            if(packageInfo != null){
                flag = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return flag;
    }




    /**
     * Bound by fastjson from the /hasSpecifiedApp query. For example,
     * {"packageName":"a.b","callback":"cb"} leads to a reply sent to cb.
     */
    public static class HasSpecifiedAppVo implements Serializable {
        public String packageName;//供判断是否安装的第三方app的包名，形式为包名全路径，如com.baidu.baiduwaimai
        public String appScheme;//第三方app名称
        public String callback;//异步回调。
    }

    public static class Result implements Serializable {
        /**
         * Defaults to "0" and is overwritten in onAction before serialisation, giving {"code":"1"}
         * or {"code":"0"}.
         */
        public String code = "0";
    }
}
