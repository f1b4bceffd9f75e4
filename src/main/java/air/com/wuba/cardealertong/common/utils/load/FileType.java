/*
 * Integer type codes that FileLoader's switch dispatches on: image and audio.
 */
package air.com.wuba.cardealertong.common.utils.load;

public class FileType {
	public static final int IMG = 1;
	public static final int AUDIO = 2;
}
