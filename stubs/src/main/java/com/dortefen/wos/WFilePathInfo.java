package com.dortefen.wos;

/**
 * Stand-in for the WOS (object storage) upload SDK's file description, which no registry serves:
 * the local file, the upload token, the name it is stored under and the token's expiry; a
 * subclass names the bucket and the storage app.
 */
public abstract class WFilePathInfo {

    private final String filePath;
    private final String token;
    private final String fileName;
    private final long expire;

    public WFilePathInfo(String filePath, String token, String fileName, long expire) {
        this.filePath = filePath;
        this.token = token;
        this.fileName = fileName;
        this.expire = expire;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getToken() {
        return token;
    }

    public String getFileName() {
        return fileName;
    }

    public long getExpire() {
        return expire;
    }

    public abstract String getBucket();

    public abstract String getAppId();
}
