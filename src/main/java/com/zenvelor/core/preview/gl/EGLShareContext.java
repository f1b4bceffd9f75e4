package com.zenvelor.core.preview.gl;

import com.zenvelor.core.util.LogUtils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * The process's one shared EGL context: the engine's GL threads create their contexts sharing it,
 * so their textures can be read on each other's threads. Each user occupies it while it renders
 * and deoccupies it after; {@link #release()} destroys it once nobody occupies it.
 */
public final class EGLShareContext {
    private static final String TAG = "EGLShareContext";
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final EGLShareContext INSTANCE = new EGLShareContext();

    private EGL10 mEgl;
    private EGLDisplay mDisplay;
    private EGLContext mContext;
    private int mUsers;

    private EGLShareContext() {
    }

    public static EGLShareContext getInstance() {
        return INSTANCE;
    }

    /** The shared context, created on first use; null where the device's EGL gives none. */
    public synchronized EGLContext getEGLContext() {
        if (mContext == null) {
            EGL10 egl = EGL10SurfaceEnv.egl();
            EGLDisplay display = EGL10SurfaceEnv.initDisplay(egl);
            if (display == null) {
                return null;
            }
            EGLConfig config = EGL10SurfaceEnv.chooseConfig(egl, display);
            if (config == null) {
                LogUtils.e(TAG, "no EGL config");
                return null;
            }
            EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                    new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
            if (context == null || context == EGL10.EGL_NO_CONTEXT) {
                LogUtils.e(TAG, "eglCreateContext failed: " + egl.eglGetError());
                return null;
            }
            mEgl = egl;
            mDisplay = display;
            mContext = context;
        }
        return mContext;
    }

    public synchronized void occupyResource() {
        mUsers++;
    }

    public synchronized void deoccupyResource() {
        if (mUsers > 0) {
            mUsers--;
        }
    }

    public synchronized void release() {
        if (mUsers > 0 || mContext == null) {
            return;
        }
        mEgl.eglDestroyContext(mDisplay, mContext);
        mContext = null;
        mDisplay = null;
        mEgl = null;
    }
}
