// Stands in for the Aliyun VOD upload SDK's file entry (com.alibaba.sdk.android.vod.upload.model.UploadFileInfo).
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {
    private final String filePath;
    private final VodInfo vodInfo;

    public UploadFileInfo(String filePath, VodInfo vodInfo) {
        this.filePath = filePath;
        this.vodInfo = vodInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public VodInfo getVodInfo() {
        return vodInfo;
    }
}
