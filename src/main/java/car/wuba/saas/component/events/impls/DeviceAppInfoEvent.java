/*
 * Collects device and app details from AndroidUtil into a DeviceAppInfo and returns it as a JSON
 * string through the callback; the parameter is ignored.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.component.model.DeviceAppInfo;
import car.wuba.saas.tools.AndroidUtil;

import com.alibaba.fastjson.JSON;

public class DeviceAppInfoEvent extends BasicEvent {
    @Override
    public void doEvent(Context context, String param) {
        DeviceAppInfo deviceAppInfo = new DeviceAppInfo();
        deviceAppInfo.setBrand(AndroidUtil.getBrand(context));
        deviceAppInfo.setDeviceModel(AndroidUtil.getModel(context));
        // The manufacturer field is filled from getDeviceModel, and os and clientsrc are fixed
        // strings rather than queried values.
        deviceAppInfo.setManufacturer(AndroidUtil.getDeviceModel());
        deviceAppInfo.setOs("Android");
        deviceAppInfo.setOsv(AndroidUtil.getSystemVersion(context));
        deviceAppInfo.setIp(AndroidUtil.getIPAddress(context));
        deviceAppInfo.setMacAddress(AndroidUtil.getMacFromHardware());
        deviceAppInfo.setClientsrc("cstapp");
        deviceAppInfo.setAppv(AndroidUtil.getAppVersionName(context));
        deviceAppInfo.setDeviceId(AndroidUtil.getAndroidId(context));
        deviceAppInfo.setImei(AndroidUtil.getIMEI(context));
        deviceAppInfo.setChannelId(AndroidUtil.getChannel(context));
        // All values are gathered before the listener check, so they are read even when no
        // listener is set.
        if(getCallbackListener() != null){
            getCallbackListener().onResult(JSON.toJSONString(deviceAppInfo));
        }
    }
}
