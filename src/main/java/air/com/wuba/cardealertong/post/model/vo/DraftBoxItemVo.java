package air.com.wuba.cardealertong.post.model.vo;

/**
 * A saved draft of a post, as the draft box stores it (JSON): its titles, time, data and the draft id; editMode/deleteMode are the row state in the draft list.
 */
public class DraftBoxItemVo implements java.io.Serializable {

	private String draftId;
	private String title;
	private String title2;
	private String time;
	private Object data;
	private Object data2;
	private boolean editMode;
	private boolean deleteMode;

	public String getDraftId() {
		return draftId;
	}

	public void setDraftId(String draftId) {
		this.draftId = draftId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getData2() {
		return data2;
	}

	public void setData2(Object data2) {
		this.data2 = data2;
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public boolean isDeleteMode() {
		return deleteMode;
	}

	public void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
	}
}
