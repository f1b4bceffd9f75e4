package air.com.wuba.cardealertong.common.model;

import air.com.wuba.cardealertong.common.view.fragment.AdvDetailFragment;

/**
 * The pages that SimpleBackActivity shows, each a fragment.
 */
public enum SimpleBackPage {
	ADV_DETAIL(1, AdvDetailFragment.class);

	private final int value;
	private final Class<?> clz;

	SimpleBackPage(int value, Class<?> clz) {
		this.value = value;
		this.clz = clz;
	}

	public int getValue() {
		return value;
	}

	public Class<?> getClz() {
		return clz;
	}

	public static SimpleBackPage getPageByValue(int value) {
		for (SimpleBackPage page : values()) {
			if (page.value == value) {
				return page;
			}
		}
		return null;
	}
}
