/*
 * Serializable holder for four string values and one boolean of a publish detail, each read and
 * written by a plain getter and setter with no validation.
 */
package air.com.wuba.cardealertong.car.model.vo;

import java.io.Serializable;

public class CarPublishDetailVo implements Serializable {

	private String xingshizheng;
	private String shangyexian;
	/**
	 * Defaults to false, while the four strings default to null until set.
	 */
	private boolean baoyang;
	private String guanggao;
	private String kanchedizhi;

	public String getXingshizheng() {
		return xingshizheng;
	}

	public void setXingshizheng(String xingshizheng) {
		this.xingshizheng = xingshizheng;
	}

	public String getShangyexian() {
		return shangyexian;
	}

	public void setShangyexian(String shangyexian) {
		this.shangyexian = shangyexian;
	}

	public boolean isBaoyang() {
		return baoyang;
	}

	public void setBaoyang(boolean baoyang) {
		this.baoyang = baoyang;
	}

	public String getGuanggao() {
		return guanggao;
	}

	public void setGuanggao(String guanggao) {
		this.guanggao = guanggao;
	}

	public String getKanchedizhi() {
		return kanchedizhi;
	}

	public void setKanchedizhi(String kanchedizhi) {
		this.kanchedizhi = kanchedizhi;
	}

	/**
	 * Fixed serial version; keep it to read back previously serialized instances.
	 */
	private static final long serialVersionUID = -3683028319786253823L;

}
