package car.wuba.saas.baseRes.user;

import java.io.Serializable;

/**
 * The user's reassured-car (fangxinche) membership as the server sends it: "2" marks a member.
 */
public class FangXinCheBean implements Serializable {

    private String fangxinche;

    public String getFangxinche() {
        return fangxinche;
    }

    public void setFangxinche(String fangxinche) {
        this.fangxinche = fangxinche;
    }
}
