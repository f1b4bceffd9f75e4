package com.dortefen.bangbang.uicomponents.custom.lettersortlist;

/**
 * One row of the letter-sorted list: type 0 is an item with its content and first letter, type 1 a
 * group header carrying the letter.
 */
public class LetterSortEntity {

	private int type;
	private String header;
	private String content;
	private String firstLetter;
	private boolean checked;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
