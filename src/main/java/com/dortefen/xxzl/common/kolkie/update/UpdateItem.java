package com.dortefen.xxzl.common.kolkie.update;

/**
 * One resource of a workspace that the remote manifest has newer: its path, md5 and size.
 */
public class UpdateItem {
    private String name;
    private String md5;
    private long size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
