package com.solrino.library.bean;

/** The picture server's answer to an upload: the address of the stored picture. */
public class RespUploadPicBean {
    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
