/*
 * Holds three read-only update settings: whether the update is manual, the version-check address
 * and whether to use Wi-Fi only. They are set through the nested Builder, whose build step also
 * tags the check address with the mode before the constructor copies the fields.
 */
package air.com.wuba.cardealertong.common.update;

/**
 * 配置类
 */
public final class UpdateOptions {
    private final boolean manualUpdate;
    private final String checkUrl;
    private final boolean wifiOnly;

    private UpdateOptions(Builder builder) {
        this.manualUpdate = builder.manualUpdate;
        this.checkUrl = builder.checkUrl;
        this.wifiOnly = builder.wifiOnly;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public boolean isManualUpdate() {
        return manualUpdate;
    }

    public String getCheckUrl() {
        return checkUrl;
    }

    public static class Builder{
        private boolean manualUpdate = false;
        private String checkUrl = null;
        private boolean wifiOnly = false;

        public Builder wifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public Builder manualUpdate(boolean manualUpdate) {
            this.manualUpdate = manualUpdate;
            return this;
        }

        public Builder checkUrl(String checkUrl) {
            this.checkUrl = checkUrl;
            return this;
        }

        public UpdateOptions build(){
            //e :0.自动升级 1.手动升级
            if(this.manualUpdate){
                // The e parameter marks the mode, so manualUpdate(true) on an address ending in
                // ?a=1 gives ?a=1&e=1. The Builder's own field is changed, so calling build again
                // appends a second flag.
                this.checkUrl += "&e=1";
            }else {
                this.checkUrl += "&e=0";
            }
            return new UpdateOptions(this);
        }

    }
}
