/*
 * Declares native methods backed by the library loaded at class initialization: two boolean
 * queries and two converters from a source to a destination ByteBuffer for given dimensions.
 */
package air.com.wuba.cardealertong.common.utils.audio;

import java.nio.ByteBuffer;

public final class NativeUtils {
    static {
        System.loadLibrary("bambuser");
    }

    public static native boolean hasArmv7();
    public static native boolean hasNeon();
    
    public static native void convert422SPTo420P(ByteBuffer src, int width, int height, ByteBuffer dst);
    public static native void convert422SPTo420SP(ByteBuffer src, int width, int height, ByteBuffer dst);
}
