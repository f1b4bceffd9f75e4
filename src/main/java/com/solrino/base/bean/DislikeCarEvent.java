package com.solrino.base.bean;

/**
 * 推荐车"不感兴趣"已提交：列表中该车的位置
 */
public class DislikeCarEvent {
    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
