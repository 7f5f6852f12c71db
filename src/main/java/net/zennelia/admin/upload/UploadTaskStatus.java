package net.zennelia.admin.upload;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 上传的文件应该有以下状态
 */
@IntDef({UploadTaskStatus.TASK_STATUS_WAITING, UploadTaskStatus.TASK_STATUS_UPLOADING,
        UploadTaskStatus.TASK_STATUS_COMPLETE, UploadTaskStatus.TASK_STATUS_CANCEL,
        UploadTaskStatus.TASK_STATUS_FAILED, UploadTaskStatus.TASK_STATUS_EXCEPTION,
        UploadTaskStatus.TASK_STATUS_RETRY})
@Retention(RetentionPolicy.SOURCE)
public @interface UploadTaskStatus {
    /**
     * 等待
     */
    int TASK_STATUS_WAITING = 0;
    /**
     * 上传中
     */
    int TASK_STATUS_UPLOADING = 1;
    /**
     * 上传完毕
     */
    int TASK_STATUS_COMPLETE = 2;
    /**
     * 上传取消
     */
    int TASK_STATUS_CANCEL = 3;
    /**
     * 上传失败
     */
    int TASK_STATUS_FAILED = 4;
    /**
     * 上传异常
     */
    int TASK_STATUS_EXCEPTION = 5;
    /**
     * 重试
     */
    int TASK_STATUS_RETRY = 6;
}
