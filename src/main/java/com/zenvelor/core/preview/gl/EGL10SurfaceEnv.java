package com.zenvelor.core.preview.gl;

import com.zenvelor.core.util.LogUtils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * An EGL10 context made current on the thread that creates it: drawn into the given window
 * surface, or into a 1x1 pbuffer when there is none, and sharing its textures with the given
 * context. Where the device gives no EGL (no driver, no display), {@link #getEGLContext()} is null.
 */
public class EGL10SurfaceEnv {
    private static final String TAG = "EGL10SurfaceEnv";
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;

    private final EGL10 mEgl;
    private EGLDisplay mDisplay;
    private EGLConfig mConfig;
    private EGLContext mContext;
    private EGLSurface mSurface;

    public EGL10SurfaceEnv(Object surface, EGLContext shareContext, int glVersion) {
        mEgl = egl();
        mDisplay = initDisplay(mEgl);
        if (mDisplay == null) {
            return;
        }
        mConfig = chooseConfig(mEgl, mDisplay);
        if (mConfig == null) {
            LogUtils.e(TAG, "no EGL config");
            return;
        }
        int[] contextAttribs = {EGL_CONTEXT_CLIENT_VERSION, glVersion, EGL10.EGL_NONE};
        EGLContext context = mEgl.eglCreateContext(mDisplay, mConfig,
                shareContext == null ? EGL10.EGL_NO_CONTEXT : shareContext, contextAttribs);
        if (context == null || context == EGL10.EGL_NO_CONTEXT) {
            LogUtils.e(TAG, "eglCreateContext failed: " + mEgl.eglGetError());
            return;
        }
        mContext = context;
        if (surface != null) {
            mSurface = mEgl.eglCreateWindowSurface(mDisplay, mConfig, surface, null);
        } else {
            mSurface = mEgl.eglCreatePbufferSurface(mDisplay, mConfig,
                    new int[]{EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE});
        }
        if (mSurface == null || mSurface == EGL10.EGL_NO_SURFACE
                || !mEgl.eglMakeCurrent(mDisplay, mSurface, mSurface, mContext)) {
            LogUtils.e(TAG, "eglMakeCurrent failed: " + mEgl.eglGetError());
        }
    }

    /** The device's EGL, or null where it has no GL driver to load. */
    static EGL10 egl() {
        try {
            return (EGL10) EGLContext.getEGL();
        } catch (LinkageError e) {
            LogUtils.e(TAG, "no EGL on this device: " + e);
            return null;
        }
    }

    /** The default display, initialized; null where there is none. */
    static EGLDisplay initDisplay(EGL10 egl) {
        if (egl == null) {
            return null;
        }
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (display == EGL10.EGL_NO_DISPLAY || !egl.eglInitialize(display, new int[2])) {
            LogUtils.e(TAG, "no EGL display");
            return null;
        }
        return display;
    }

    static EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] attribs = {
                EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!egl.eglChooseConfig(display, attribs, configs, 1, count) || count[0] <= 0) {
            return null;
        }
        return configs[0];
    }

    /** The context, or null where EGL gave none. */
    public EGLContext getEGLContext() {
        return mContext;
    }

    public EGLConfig getEglConfig() {
        return mConfig;
    }

    public void release() {
        if (mDisplay == null) {
            return;
        }
        mEgl.eglMakeCurrent(mDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_CONTEXT);
        if (mSurface != null && mSurface != EGL10.EGL_NO_SURFACE) {
            mEgl.eglDestroySurface(mDisplay, mSurface);
        }
        if (mContext != null) {
            mEgl.eglDestroyContext(mDisplay, mContext);
        }
        mSurface = null;
        mContext = null;
        mDisplay = null;
    }
}
