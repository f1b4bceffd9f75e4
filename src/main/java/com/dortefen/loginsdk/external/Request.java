package com.dortefen.loginsdk.external;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.dortefen.loginsdk.internal.LoginParamsKey;

/**
 * One request to the login SDK: what to do (operate, e.g. 1 login, 2 register, 20 retrieve the
 * password, 21 phone code login, 22 open a web page, 35 account login) and the screen options
 * in its params.
 */
public class Request implements Parcelable {

    private final int operate;
    private final Bundle params;

    private Request(int operate, Bundle params) {
        this.operate = operate;
        this.params = params;
    }

    public int getOperate() {
        return operate;
    }

    public Bundle getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "Request{operate=" + operate + ", params=" + params + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(operate);
        dest.writeBundle(params);
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel source) {
            int operate = source.readInt();
            Bundle params = source.readBundle(Request.class.getClassLoader());
            return new Request(operate, params == null ? new Bundle() : params);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };

    public static class Builder {
        private int operate;
        private final Bundle params = new Bundle();

        /** The screens show register, phone login and forget password unless a request turns them off. */
        public Builder() {
            params.putBoolean(LoginParamsKey.IS_LOGIN_REGISTER_ENABLE, true);
            params.putBoolean(LoginParamsKey.IS_LOGIN_PHONE_ENABLE, true);
            params.putBoolean(LoginParamsKey.IS_LOGIN_FORGET_PWD_ENABLE, true);
            params.putBoolean(LoginParamsKey.IS_CLOSE_ENABLE, true);
        }

        public Builder setOperate(int operate) {
            this.operate = operate;
            return this;
        }

        /** Copies the given params (another request's options) into this one. */
        public Builder setExtra(Bundle extra) {
            if (extra != null) {
                params.putAll(extra);
            }
            return this;
        }

        public Builder setPhoneNumber(String phone) {
            params.putString(LoginParamsKey.BUSINESS_WITH_PHONE_NUMBER, phone);
            return this;
        }

        public Builder setJumpLoginUrl(String url) {
            params.putString(LoginParamsKey.WEB_JUMP_URL, url);
            return this;
        }

        public Builder setJumpLoginTitle(String title) {
            params.putString(LoginParamsKey.WEB_JUMP_TITLE, title);
            return this;
        }

        public Builder setEntranceId(String entranceId) {
            params.putString(LoginParamsKey.LOGIN_ENTRANCE_ID, entranceId);
            return this;
        }

        /** The login screen leaves the remembered name and password out. */
        public Builder setIsNeedClearRemember(boolean clear) {
            params.putBoolean(LoginParamsKey.IS_NEED_CLEAR_REMEMBER, clear);
            return this;
        }

        /** The login screen offers no fingerprint login. */
        public Builder setIsNeedHideFinger(boolean hide) {
            params.putBoolean(LoginParamsKey.IS_NEED_HIDE_FINGER, hide);
            return this;
        }

        /** The name the login screen fills in. */
        public Builder setLoginRememberName(String name) {
            params.putString(LoginParamsKey.LOGIN_REMEMBER_NAME, name);
            return this;
        }

        public Builder setSocialEntranceEnable(boolean enable) {
            params.putInt(LoginParamsKey.IS_SOCIAL_ENTRANCE_ENABLE, enable ? 1 : 0);
            return this;
        }

        public Builder setCloseButtonEnable(boolean enable) {
            params.putBoolean(LoginParamsKey.IS_CLOSE_ENABLE, enable);
            return this;
        }

        public Builder setRegistEnable(boolean enable) {
            params.putBoolean(LoginParamsKey.IS_LOGIN_REGISTER_ENABLE, enable);
            return this;
        }

        public Builder setPhoneLoginEnable(boolean enable) {
            params.putBoolean(LoginParamsKey.IS_LOGIN_PHONE_ENABLE, enable);
            return this;
        }

        public Builder setForgetPwdEnable(boolean enable) {
            params.putBoolean(LoginParamsKey.IS_LOGIN_FORGET_PWD_ENABLE, enable);
            return this;
        }

        public Request create() {
            return new Request(operate, params);
        }
    }
}
