package net.zennelia.admin.upload;

/**
 * Fired from UploadTask.setStatus and setProgress; waiting, uploading and retry states fire
 * nothing.
 */
public interface UploadListener {

    /**
     * 取消上传
     */
    void onUploadCancel();

    /**
     * 上传失败
     */
    void onUploadFailed();

    /**
     * 上传异常
     */
    void onUploadException();

    /**
     * 上传进度改变
     * @param progress 进度
     */
    void onProgressChange(int progress);

    /**
     * 上传成功
     */
    void onUploadSuccess();


}
