package com.solriro.common.upload;

/**
 * 文件上传监听
 */

public interface UploadListener {

    /**
     * 上传进度更新
     * @param progress 进度
     */
    void onProgressChange(int progress);

    /**
     * 上传完成
     */
    void onUploadSuccess();

    /**
     * 上传失败
     */
    void onUploadFailed();

    /**
     * 取消上传
     */
    void onUploadCancel();

    /**
     * 上传异常,不会重试
     */
    void onUploadException();


}
