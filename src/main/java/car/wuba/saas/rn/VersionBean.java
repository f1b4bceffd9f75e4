package car.wuba.saas.rn;

import java.io.Serializable;

/**
 * One React Native bundle as the server lists it and as it is kept on the device: its id, the
 * business bundle and the resource package (each a version and a download address), whether it
 * is to be downloaded at once, whether it is being unpacked, and where it lies once unpacked.
 */
public class VersionBean implements Serializable {

    private String bundleId;
    private BusinessBean business;
    private BusinessBean resource;
    private boolean downNow;
    private boolean unpacking;
    /** the unpacked bundle file on the device */
    public String localFilePath;

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public BusinessBean getBusiness() {
        return business;
    }

    public void setBusiness(BusinessBean business) {
        this.business = business;
    }

    public BusinessBean getResource() {
        return resource;
    }

    public void setResource(BusinessBean resource) {
        this.resource = resource;
    }

    public boolean isDownNow() {
        return downNow;
    }

    public void setDownNow(boolean downNow) {
        this.downNow = downNow;
    }

    public boolean isUnpacking() {
        return unpacking;
    }

    public void setUnpacking(boolean unpacking) {
        this.unpacking = unpacking;
    }

    /** A package of the bundle: its version and the address of its .tgz. */
    public static class BusinessBean implements Serializable {
        private String version;
        private String remoteUrl;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getRemoteUrl() {
            return remoteUrl;
        }

        public void setRemoteUrl(String remoteUrl) {
            this.remoteUrl = remoteUrl;
        }
    }
}
