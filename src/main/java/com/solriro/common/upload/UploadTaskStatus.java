/*
 * Int status codes for UploadTask, checked through @IntDef. A task starts at WAITING;
 * UploadManager moves it to COMPLETE or FAILED when a response arrives, to FAILED when its file is
 * rejected, and to EXCEPTION when the chain errors.
 */
package com.solriro.common.upload;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 文件上传状态
 */
@IntDef(value={
        UploadTaskStatus.TASK_STATUS_WAITING,
        UploadTaskStatus.TASK_STATUS_UPLOADING,
        UploadTaskStatus.TASK_STATUS_COMPLETE,
        UploadTaskStatus.TASK_STATUS_CANCEL,
        UploadTaskStatus.TASK_STATUS_FAILED,
        UploadTaskStatus.TASK_STATUS_EXCEPTION,
        UploadTaskStatus.TASK_STATUS_RETRY,
})

@Retention(RetentionPolicy.SOURCE)
public @interface UploadTaskStatus {
    int TASK_STATUS_WAITING = 0;
    int TASK_STATUS_UPLOADING = 1;
    int TASK_STATUS_COMPLETE = 2;
    int TASK_STATUS_CANCEL = 3;
    /**
     * 上传失败
     */
    int TASK_STATUS_FAILED = 4;
    /**
     * 任务遇到异常停止 比如遇到IO异常等等。
     */
    int TASK_STATUS_EXCEPTION = 5;
    int TASK_STATUS_RETRY = 6;
}
