package com.android.hybrid.protocol;

import com.android.hybrid.protocol.element.ContentElement;

import java.io.Serializable;

/**
 * 手机验证码弹窗协议：data 为待验证的手机号等参数，content 为说明文字
 */
public class PhoneDialogProtocol extends BaseProtocol {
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
