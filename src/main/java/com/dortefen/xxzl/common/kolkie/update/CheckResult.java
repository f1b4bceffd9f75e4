package com.dortefen.xxzl.common.kolkie.update;

import java.util.List;

/**
 * An update check's finding: where the remote manifest lives, the download and work folders, and
 * the resources to fetch.
 */
public class CheckResult {
    private final String manifest;
    private final String downloadDir;
    private final String workDir;
    private final List<UpdateItem> items;

    public CheckResult(String manifest, String downloadDir, String workDir, List<UpdateItem> items) {
        this.manifest = manifest;
        this.downloadDir = downloadDir;
        this.workDir = workDir;
        this.items = items;
    }

    public boolean hasUpdate() {
        return !items.isEmpty();
    }

    public List<UpdateItem> getItems() {
        return items;
    }

    public String getManifest() {
        return manifest;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public String getWorkDir() {
        return workDir;
    }
}
