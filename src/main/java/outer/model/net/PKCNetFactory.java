/*
 * Reflectively builds an instance of the given class through its no-argument constructor, logging
 * the message and returning null if creation fails.
 */
package outer.model.net;

import com.solrino.library.util.LogUtil;

public class PKCNetFactory {
	private static final String TAG = "PKCNetFactory";
	
	private PKCNetFactory() {
		super();
	}

	@SuppressWarnings("unchecked")
	public static <T extends Object> T createDownload(Class<T> cls) {
		T	bg = null;
		try {
			bg = (T) Class.forName(cls.getName()).newInstance();
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
		return bg;
	}
}
