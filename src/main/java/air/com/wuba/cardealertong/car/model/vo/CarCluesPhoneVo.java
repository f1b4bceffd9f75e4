/*
 * Models a response whose payload pairs a phone number with a clue id; CarCluesPhoneVo extends
 * ResultVo and adds only that payload with its accessors.
 */
package air.com.wuba.cardealertong.car.model.vo;

import air.com.wuba.cardealertong.car.model.ResultVo;

import java.io.Serializable;

public class CarCluesPhoneVo extends ResultVo{

    private CarCluesPhone respData;

    public CarCluesPhone getRespData() {
        return respData;
    }

    public void setRespData(CarCluesPhone respData) {
        this.respData = respData;
    }

    public static class CarCluesPhone implements Serializable{
        private String phone;
        private String clueId;

        @Override
        public String toString() {
            // Wraps both values in single quotes, and a null field prints as the text null, e.g.
            // CarCluesPhone{phone='null', clueId='7'}.
            return "CarCluesPhone{" +
                    "phone='" + phone + '\'' +
                    ", clueId='" + clueId + '\'' +
                    '}';
        }

        public String getClueId() {
            return clueId;
        }

        public void setClueId(String clueId) {
            this.clueId = clueId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
