/*
 * Creates the platform's android.media.AmrInputStream through reflection around a given
 * InputStream. The constructor resolves the class and builds the instance; read and close look up
 * the matching method again on each call and invoke it.
 */
package air.com.wuba.cardealertong.common.utils.audio;

import air.com.wuba.cardealertong.common.utils.log.Logger;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class AmrInputStream {

    private Class<?> mTempClass;
    private Object mTempObj;

    public AmrInputStream(InputStream is) {
        try {
            mTempClass = Class.forName("android.media.AmrInputStream");
            Constructor<?> con;
            con = mTempClass.getConstructor(new Class[]{InputStream.class});
            mTempObj = con.newInstance(is);
        } catch (Exception ex) {
            Logger.e("AmrInputStream", ex.getMessage());
        }
    }

    public int read(byte[] b, int off, int len) {
        // -1 is returned whenever the reflective call fails, including when construction failed
        // and mTempClass or mTempObj is still null.
        int i = -1;
        try {
            Method method = mTempClass.getMethod("read", new Class[]{byte[].class, int.class, int.class});
            i = (Integer) method.invoke(mTempObj, new Object[]{b, off, len});
        } catch (Exception e) {

        }
        return i;
    }

    public void close() {
        try {
            Method method = mTempClass.getMethod("close", new Class[]{});
            method.invoke(mTempObj, new Object[]{});
        } catch (Exception ex) {
            Logger.e("AmrInputStream", ex.getMessage());
        }
    }
}
