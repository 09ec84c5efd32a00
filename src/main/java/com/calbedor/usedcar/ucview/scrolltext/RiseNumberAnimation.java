package com.calbedor.usedcar.ucview.scrolltext;

/** 模拟时钟滚动类 */
public interface RiseNumberAnimation {

    /** 设 置 滚 动 的 数 字 */
    void setIntValue(int value);

    /** 浮点 */
    void setFloatValue(float value);

    /** 设 置 显 示 的 时 间 */
    void setDuration(long duration);

    /** 开始滚动动画 */
    void start();

    /**
     * Registers the callback that runs when the rolling animation finishes.
     */
    void setOnEndListener(RiseNumberTextView.OnEndListener onEndListener);
}
