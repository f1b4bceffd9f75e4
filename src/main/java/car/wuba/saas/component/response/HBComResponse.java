package car.wuba.saas.component.response;

import car.wuba.saas.middleware.response.ResponseData;

/**
 * @description 类的描述：通用响应数据
 */

public class HBComResponse extends ResponseData {
}
