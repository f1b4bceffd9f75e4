package air.com.wuba.cardealertong.car.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ColorListVo extends ResultVo{

    private ColorList respData;


    public ColorList getRespData() {
        return respData;
    }

    public void setRespData(ColorList respData) {
        this.respData = respData;
    }

    /**
     * Declares no serialVersionUID, so Java serialization computes one from the class structure.
     */
    public static class ColorList implements Serializable {

        private String type;
        private ArrayList<ColorItemBean> cheshenyanse;


        public ArrayList<ColorItemBean> getCheshenyanse() {
            return cheshenyanse;
        }

        public void setCheshenyanse(ArrayList<ColorItemBean> cheshenyanse) {
            this.cheshenyanse = cheshenyanse;
        }


        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    public static class ColorItemBean implements Serializable{

        private String letter;
        /** 颜色id */
        private long I;
        private String text;
        /** 颜色值 */
        private String V;

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public long getI() {
            return I;
        }

        public void setI(long colorId) {
            I = colorId;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getV() {
            return V;
        }

        public void setV(String colorValue) {
            V = colorValue;
        }
    }
}
