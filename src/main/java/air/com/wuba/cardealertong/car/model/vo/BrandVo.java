package air.com.wuba.cardealertong.car.model.vo;

/**
 * A brand, series or model entry of the publish brand picker, by name and ids; CarBrandVo is the
 * one the brand requests fill.
 */
public abstract class BrandVo {

	public abstract String getBrandName();

	public abstract String getBrandId();

	public abstract String getBrandVid();
}
