/*
 * Holds string options with plain accessors: age and licheng, each with a converted form, plus
 * zhuangtai. Nothing here derives convertedAge or convertedLiCheng from its raw field; each is set
 * on its own, so a pair matches only if callers set both values.
 */
package car.wuba.saas.clue.bean;

public class ResultOptionVo {

	private String age;
	private String licheng;
	private String convertedAge;
	private String convertedLiCheng;


	private String zhuangtai;


	public ResultOptionVo() {
	}

	public String getZhuangtai() {
		return zhuangtai;
	}

	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getLicheng() {
		return licheng;
	}

	public void setLicheng(String licheng) {
		this.licheng = licheng;
	}

	public String getConvertedAge() {
		return convertedAge;
	}

	public void setConvertedAge(String convertedAge) {
		this.convertedAge = convertedAge;
	}

	public String getConvertedLiCheng() {
		return convertedLiCheng;
	}

	public void setConvertedLiCheng(String convertedLiCheng) {
		this.convertedLiCheng = convertedLiCheng;
	}
}
