package car.wuba.saas.component.view.protocol.hybrid;

import car.wuba.saas.component.view.protocol.hybrid.element.ContentElement;

import java.io.Serializable;

/**
 * Phone verification payload: the phone, city and category sent with the code request, and the content shown.
 */
public class PhoneDialogProtocol extends HybridProtocol {
    private PhoneData data;
    private ContentElement content;

    public PhoneData getData() {
        return data;
    }

    public void setData(PhoneData data) {
        this.data = data;
    }

    public ContentElement getContent() {
        return content;
    }

    public void setContent(ContentElement content) {
        this.content = content;
    }

    public static class PhoneData implements Serializable {
        private String phone;
        private String cityId;
        private String cateId;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCateId() {
            return cateId;
        }

        public void setCateId(String cateId) {
            this.cateId = cateId;
        }
    }
}
