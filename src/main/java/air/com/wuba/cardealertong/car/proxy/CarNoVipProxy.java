package air.com.wuba.cardealertong.car.proxy;

/**
 * 非VIP用户Proxy
 */

public class CarNoVipProxy{

}
