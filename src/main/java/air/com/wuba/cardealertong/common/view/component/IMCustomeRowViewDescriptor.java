package air.com.wuba.cardealertong.common.view.component;

/**
 * What one IMCustomRowView shows: its icon, its label and the view id it takes.
 */
public class IMCustomeRowViewDescriptor {

	private int drawableId;
	private String text;
	private int id;

	public IMCustomeRowViewDescriptor(int drawableId, String text, int id) {
		this.drawableId = drawableId;
		this.text = text;
		this.id = id;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public String getText() {
		return text;
	}

	public int getId() {
		return id;
	}
}
