package air.com.wuba.cardealertong.common.login.special;

/**
 * 登录回调类，业务类实现成功和失败时的各自调用<br>
 */
public abstract class SpecialProxyCallback {

    /**
     * 登录成功回调<br>
     *
     * @param data 登录成功返回的数据
     */
    public abstract void onSuccess(Object data);

    /**
     * 登录异常回调<br>
     *
     * @param data 登录失败返回的数据
     */
    public abstract void onFailure(Object data);

    /**
     * 解析Object类型的int类型数据为int类型数据
     *
     * @param data Object类型的int类型数据
     */
    protected int getIntData(Object data) {
        return Integer.parseInt(data.toString());

    }

    /**
     * 解析Object类型的String类型数据为String类型数据
     *
     * @param data Object类型的String类型数据
     */
    protected String getStringData(Object data) {
        if (data == null) {
            return "ERROR";
        }
        return data.toString();

    }
}
