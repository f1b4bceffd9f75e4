package car.wuba.saas.middleware.model;

import java.io.Serializable;

/**
 * response的基类没有东西，它主要的作用是用于对各种各样的调用，进行归类
 * 请根据需求自行封装response
 */

public class Response implements Serializable {

}
