package air.com.wuba.cardealertong.car.model.vo;

/**
 * One filter of the promotion list (all, accurate push, top, smart refresh): type is the filter sent, selected marks the one shown.
 */
public class HouseScreenVo {

	private int id;
	private int type;
	private String name;
	private boolean selected;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
