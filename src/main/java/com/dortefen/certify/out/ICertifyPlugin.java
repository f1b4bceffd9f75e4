package com.dortefen.certify.out;

import android.content.Context;

/**
 * 认证插件（如人脸识别）：按 action 执行，结果交给 CallBack
 */
public abstract class ICertifyPlugin {
    private final Context context;

    public ICertifyPlugin(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void startAction(String action, String params, CallBack callBack);

    public interface CallBack {
        void onResult(R r);
    }

    /**
     * 插件结果：code 0 为成功
     */
    public static class R {
        public final int code;
        public final String msg;
        public final String data;

        private R(int code, String msg, String data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        public static R ok() {
            return new R(0, "", null);
        }

        public static R ok(String data) {
            return new R(0, "", data);
        }

        public static R error(int code, String msg) {
            return new R(code, msg, null);
        }
    }
}
