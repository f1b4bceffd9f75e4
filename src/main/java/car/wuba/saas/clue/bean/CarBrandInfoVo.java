/*
 * Serializable holder for a car's type, brand and line choice. It keeps their ids, their Vid
 * values, extra Vid codes and display names as public fields, with no logic.
 */
package car.wuba.saas.clue.bean;

import java.io.Serializable;

public class CarBrandInfoVo implements Serializable{

	private static final long serialVersionUID = 1L;

	public String typeId;
	public String brandId;
	public String lineId;
	public String brandVid;
	public String typeVid;
	public String lineVid;
	public String madeinVid;
	public String chexibiemingVid;
	public String objectTypeVid;
	public String typeName;
	public String brandName;
	public String lineName;
}
