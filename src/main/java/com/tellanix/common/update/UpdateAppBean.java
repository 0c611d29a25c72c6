/*
 * Plain mutable holder read by DownloadService.DownloadBinder.start. The url gives both the
 * address and, after its last slash, the saved file's name, and targetPath is the folder.
 */
package com.tellanix.common.update;

import java.io.Serializable;

/**
 * What to download for an update: the apk's url, the folder to save it in and the HttpManager that
 * fetches it.
 */
public class UpdateAppBean implements Serializable {
    /**
     * Must end in the file name, since start takes everything after the last '/' as the name, e.g.
     * a url ending /app-1.2.apk saves app-1.2.apk.
     */
    private String apkFileUrl;
    private String targetPath;
    private HttpManager httpManager;

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public HttpManager getHttpManager() {
        return httpManager;
    }

    public void setHttpManager(HttpManager httpManager) {
        this.httpManager = httpManager;
    }
}
