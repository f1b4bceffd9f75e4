package car.wuba.saas.hybrid.business.model;

import java.io.Serializable;

/**
 * @description: 跳转至中间件所有的Bean基类
 */
public class ToHBBaseBean implements Serializable {
}
