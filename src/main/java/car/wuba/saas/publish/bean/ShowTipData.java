package car.wuba.saas.publish.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The showTipData of the pre-certify answer: errMsg holds the dialog's title, its lines (msg, each
 * a txt) and whether posting is barred (unablePost).
 */
public class ShowTipData implements Serializable {

    private ErrMsg errMsg;

    public ErrMsg getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(ErrMsg errMsg) {
        this.errMsg = errMsg;
    }

    public static class ErrMsg implements Serializable {

        private String title;
        private boolean unablePost;
        private ArrayList<Msg> msg;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isUnablePost() {
            return unablePost;
        }

        public void setUnablePost(boolean unablePost) {
            this.unablePost = unablePost;
        }

        public ArrayList<Msg> getMsg() {
            return msg;
        }

        public void setMsg(ArrayList<Msg> msg) {
            this.msg = msg;
        }
    }

    public static class Msg implements Serializable {

        private String txt;

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }
    }
}
