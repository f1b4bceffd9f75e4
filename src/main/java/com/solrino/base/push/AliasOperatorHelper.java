/*
 * Caches push aliases in a SparseArray keyed by the shared sequence counter, owned by a lazily
 * created singleton. Its Handler is bound to the looper of the thread that creates the instance.
 * It accepts DELAY_SEND_ACTION messages whose obj is a String, advances sequence, and then stores
 * the alias under the new value.
 */
package com.solrino.base.push;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

/**
 * 别名设置器
 */
public class AliasOperatorHelper {
    private static AliasOperatorHelper mInstance;
    public static final int DELAY_SEND_ACTION = 1;
    public static int sequence = 1;
    private SparseArray<String> aliasCache = new SparseArray<>();
    private Handler delaySendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && msg.obj != null) {
                ++AliasOperatorHelper.sequence;
                String alias = (String) msg.obj;
                AliasOperatorHelper.this.setAlias(alias);
            }

        }
    };

    private AliasOperatorHelper() {
    }

    public static AliasOperatorHelper getInstance() {
        if (null == mInstance) {
            synchronized (AliasOperatorHelper.class) {
                if (null == mInstance) {
                    mInstance = new AliasOperatorHelper();
                }
            }
        }

        return mInstance;
    }

    public void setAlias(String alias) {
        // Uses the current sequence as the key, so two calls with no increment between them keep
        // only the later alias.
        this.aliasCache.put(sequence, alias);
    }

    public void deleteAlias() {

    }
}
