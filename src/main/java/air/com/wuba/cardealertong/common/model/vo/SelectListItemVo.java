package air.com.wuba.cardealertong.common.model.vo;

import java.io.Serializable;

/**
 * One row of a letter-sorted pick list (colours, brands, machine types): the name shown, its first
 * pinyin letter for the side bar, the value sent back (data) and its id; extra marks a row that
 * has a further level to pick from (null when it has none).
 */
public class SelectListItemVo implements Serializable {

    private String name;
    private String letter;
    private Object data;
    private String id;
    private String colorType;
    private Object extra;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColorType() {
        return colorType;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
