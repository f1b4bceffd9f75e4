package com.dortefen.loginsdk.views.widget;

/**
 * Input made up of a fixed number of boxes, one character per box. The box count set by
 * setBoxCount determines when onInputComplete fires. Colors are raw color values, not resource
 * ids. Although the margin parameter is named in dp, it is taken in pixels.
 */
public interface VerifyCodeInput {

    /**
     * 设置当前文字的改变的监听
     */
    void setVerifyCodeChangeListener(VerifyCodeChangeListener listener);

    /**
     * 设置边框个数
     */
    void setBoxCount(int count);

    /**
     * 设置颜色
     *
     * @param color 颜色值，不是color
     */
    void setBottomNormalColor(int color);

    /**
     * 设置颜色
     *
     * @param color 颜色值，不是color
     */
    void setBottomSelectedColor(int color);

    /**
     * 设置颜色
     *
     * @param color 颜色值，不是color
     */
    void setSelectedBackgroundColor(int color);


    /**
     * 设置高度
     *
     * @param height 单位：像素
     */
    void setBottomLineHeight(int height);

    /**
     * 设置边框间距
     *
     * @param marginDp 单位：像素
     */
    void setVerifyCodeMargin(int marginDp);

    /**
     * 获取当前文字的String
     */
    String getTextString();


    /**
     * Empties every box; the change listener may then receive an update with an empty sequence.
     */
    void clearInput();

    /**
     * 当验证码改变时接受回调
     */
    interface VerifyCodeChangeListener {

        /**
         * 当文字发生改变时候的回调
         *
         * @param charSequence 当前文字
         */
        void onVerifyCodeChanged(CharSequence charSequence, int start, int before, int count);

        /**
         * 当文字全部输入完成以后的回调
         */
        void onInputComplete(CharSequence verifyCode);

    }


}
