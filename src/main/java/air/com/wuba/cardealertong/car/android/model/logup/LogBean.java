/*
 * Immutable log record made through its Builder. The builder collects four strings and a
 * millisecond time formatted to second precision, and build copies them into a new LogBean. It is
 * Serializable, which the service relies on for the Intent extra and for the log files it writes.
 */
package air.com.wuba.cardealertong.car.android.model.logup;

import com.dortefen.android.library.utils.DateUtil;

import java.io.Serializable;

public class LogBean implements Serializable {
    private String logType;
    private String userName;
    private String statusCode;
    private String description;
    private String time;

    public String getLogType() {
        return logType;
    }

    public String getUserName() {
        return userName;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }

    /**
     * Private, so instances come only from Builder.build. The values are copied at build time, so
     * later builder calls do not change a bean already built.
     */
    private LogBean(Builder builder) {
        logType = builder.logType;
        userName = builder.userName;
        statusCode = builder.statusCode;
        description = builder.description;
        time = builder.time;
    }

    public static class Builder {
        private String logType;
        private String userName;
        private String statusCode;
        private String description;
        private String time;

        public Builder setLogType(String LogType) {
            this.logType = LogType;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setStatusCode(String StatusCode) {
            this.statusCode = StatusCode;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * The formatted string also becomes the service's file name, so two logs built in the same
         * second share a base name.
         */
        public Builder setTime(long time) {
            //精确到秒
            this.time = DateUtil.getFormatTime(time, "yyyy-MM-dd HH:mm:ss");
            return this;
        }

        /**
         * Fields never set stay null; the upload service turns them into empty strings when
         * posting.
         */
        public LogBean build() {
            return new LogBean(this);
        }
    }
}
