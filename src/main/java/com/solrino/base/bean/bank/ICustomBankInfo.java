package com.solrino.base.bean.bank;

/**
 * 类名：ICustomBankInfo
 * 描述：行业银行信息自定义获取 Key Value 值接口
 * 备注：后期行业银行信息，因为需要混淆都会在其他业务层创建相关的 model，
 *      例如自己使用 model 字段名，和服务器字段名称是一样的，但是经过混淆后，会同意定义成 a b c d 等不规则名称，
 *      那么使用 fastjson 配置 key 转化 value 就不是服务器字段名称了，因此通过这个接口获取服务器
 *      字段名称对应的值，即具体和服务器定义的字段名称一致的值。
 *
 *                          JSONObject object = JSONObject.parseObject(bankInfoStrings);
 *                          objectMapString = object.toJSONString();
 *                          mRespCustomBankInfo = JSONObject.parseObject(objectMapString, RespCustomBankInfo.class);
 *                          {
 *                              "accountName":"示例账户",
 *                              "bankName":"中国银行",
 *                              "cardNumber":"6200000000000000",
 *                              "branchBankName":"中国银行杭州分行",
 *                              "branchBankId":"12308071",
 *                              "accountBankId":"17",
 *                              "accountBankName":"中国银行杭州分行",
 *                              "cityName":"杭州"
 *                              "cityId":131
 *                              "branchBankCode":"123000080014"
 *                          }
 *
 *                          上面示例中使用 cityId=131 需要获取来自于真正业务 model
 *                          RespCustomBankInfo 中定义的自己命名混淆字段，而混淆字段对应服务器字段为
 *                          cityId，因此适用 cityId 字段值。
 */

public interface ICustomBankInfo {

    /**
     * k = accountBankId , v = 17
     * @return
     */
    String getAccountBankId();

    /**
     * k = accountBankName , v = 中国银行杭州分行
     * @return
     */
    String getAccountBankName();

    /**
     * k = bankNo , v = 6200000000000000
     * @return
     */
    String getBankNo();

}
