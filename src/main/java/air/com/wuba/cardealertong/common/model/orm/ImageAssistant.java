package air.com.wuba.cardealertong.common.model.orm;

/**
 * Entity mapped to table IMAGE_ASSISTANT.
 */
public class ImageAssistant {

    private Long id;
    private Long uid;
    private String img;
    private String md5;
    private String status;
    private Long time;

    public ImageAssistant() {
    }

    public ImageAssistant(Long id) {
        this.id = id;
    }

    public ImageAssistant(Long id, Long uid, String img, String md5, String status, Long time) {
        this.id = id;
        this.uid = uid;
        this.img = img;
        this.md5 = md5;
        this.status = status;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
