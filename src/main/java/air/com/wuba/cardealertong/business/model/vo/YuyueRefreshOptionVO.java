package air.com.wuba.cardealertong.business.model.vo;

/**
 * One option of the booked refresh (YuyueRefreshProxy keeps a list of them).
 */
public class YuyueRefreshOptionVO {
}
