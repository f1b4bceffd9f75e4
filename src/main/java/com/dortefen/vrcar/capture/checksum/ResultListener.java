package com.dortefen.vrcar.capture.checksum;

/**
 * 用户处理的回调
 */
public interface ResultListener {
   public enum ResultType {
        /**
         * 正常无处理
         */
        NONE,
        /**
         * 处理成功
         */
        UPDATE,
        /**
         * 用户处理失败
         */
        FAILURE,
        ;
    }

    /**
     * percent defaults to 0 when the caller leaves it out; see ResultListenerDefaults.
     */
    void onResult(ResultType resultType, float percent /*=0.f*/);

    final class ResultListenerDefaults {
        // Calls onResult, using 0 for percent when bit 2 of the mask is set
        public static void onResultDefault(ResultListener listener, ResultType resultType, float percent, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onResult");
            }
            // Bit 2 of the mask means the caller omitted percent, so 0 is passed in its place.
            listener.onResult(resultType, (mask & 2) != 0 ? 0.0F : percent);
        }
    }
}
