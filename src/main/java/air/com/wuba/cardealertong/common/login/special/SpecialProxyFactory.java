/*
 * Maps an industry value to its ISpecialProxy. Value 1 yields a CarSpecialProxy built with the
 * given handler and context. Every other value yields null, which callers must handle.
 */
package air.com.wuba.cardealertong.common.login.special;

import air.com.wuba.cardealertong.car.proxy.CarSpecialProxy;

import android.content.Context;
import android.os.Handler;

/**
 * 特殊流程Proxy生成工厂类
 */
public class SpecialProxyFactory {

    /**
     * @param industryValue 行业类型
     * @param proxyCallbackHandler 回调方法
     * @param context 界面上下文对象
     * @return 返回登录业务对象
     */
    public static ISpecialProxy create(int industryValue, Handler proxyCallbackHandler, Context context) {

        ISpecialProxy iSpecialProxy = null;
        switch (industryValue) {
            case 1:
                iSpecialProxy = new CarSpecialProxy(proxyCallbackHandler, context);
                break;
            default:
                break;
        }

        return iSpecialProxy;
    }

}
