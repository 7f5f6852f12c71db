/*
 * Describes one file upload: fixed settings from Builder, plus a mutable status and progress that
 * UploadManager updates. Each status or progress change is forwarded to the optional
 * UploadListener. Identity is the file path alone, which the manager's lookup and removal rely on.
 */
package net.zennelia.admin.upload;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import java.util.concurrent.TimeUnit;

public class UploadTask {

    private final String filePath;
    //0代表等待，1代表正在上传，2完成   3取消 ，4失败
    private int status;
    private final int priority;
    /**
     * When true, UploadManager.stop writes this task to the preferences cache if it is still
     * queued and has a non-empty type and path.
     */
    private final boolean isCache;
    private int progress;
    private final boolean isNotification;//是否在通知中显示

    /**
     * Passed with timeUnit to the delay operator when the upload runs.
     */
    private final long delay;
    private final TimeUnit timeUnit;
    /**
     * On a successful response the original file at filePath is deleted, not the compressed copy.
     */
    private final boolean isDeleteAfterUpload;
    /**
     * Upper bound for IOException retries in UploadManager.
     */
    private final int retryTimes;

    /**
     * Empty by default; an empty type makes UploadManager fail the task without sending it and
     * leave it out of the cache.
     */
    private final String fileType;
    /**
     * File name sent with the multipart file part.
     */
    private final String fileUploadName;

    private final UploadListener uploadListener;
    private final UploadNotificationConfig notificationConfig;


    public static Builder newBuilder() {
        return new Builder();
    }

    private UploadTask(Builder builder) {

        this.filePath = builder.filePath;
        // Every new task starts WAITING with progress 0, whatever the builder holds.
        this.status = UploadTaskStatus.TASK_STATUS_WAITING;
        this.priority = builder.priority;
        this.isCache = builder.isCache;
        this.progress = 0;
        this.isNotification = builder.isNotification;
        this.delay = builder.delay;
        this.timeUnit = builder.timeUnit;
        this.isDeleteAfterUpload = builder.isDeleteAfterUpload;
        // Example: retryTime(-1) gives 3, while retryTime(0) keeps 0, so no retry is attempted.
        this.retryTimes = builder.retryTimes >= 0 ? builder.retryTimes : 3;
        this.fileType = builder.fileType;
        this.uploadListener = builder.uploadListener;
        this.notificationConfig = builder.notificationConfig;
        this.fileUploadName = builder.fileUploadName;
    }



    public boolean isCache() {
        return isCache;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileUploadName() {
        return fileUploadName;
    }

    public int getStatus() {
        return status;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isNotification() {
        return isNotification;
    }

    public long getDelay() {
        return delay;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public boolean isDeleteAfterUpload() {
        return isDeleteAfterUpload;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public String getFileType() {
        return fileType;
    }

    public UploadListener getUploadListener() {
        return uploadListener;
    }

    public UploadNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    /**
     * Widens the stored int percentage to float; no fraction is ever kept.
     */
    public float getProgress() {
        return progress;
    }

    /**
     * Stores the status first, then fires the matching callback; WAITING, UPLOADING and RETRY,
     * which has no case, notify nothing.
     */
    public void setStatus(int status) {
        this.status = status;
        if(uploadListener!= null){
            switch (status) {

                case UploadTaskStatus.TASK_STATUS_WAITING:
                    break;
                case UploadTaskStatus.TASK_STATUS_UPLOADING:
                    break;
                case UploadTaskStatus.TASK_STATUS_CANCEL:
                    uploadListener.onUploadCancel();
                    break;
                case UploadTaskStatus.TASK_STATUS_COMPLETE:
                    uploadListener.onUploadSuccess();
                    break;
                case UploadTaskStatus.TASK_STATUS_FAILED:
                    uploadListener.onUploadFailed();
                    break;
                case UploadTaskStatus.TASK_STATUS_EXCEPTION:
                    uploadListener.onUploadException();
                    break;
            }
        }
    }

    /**
     * The 0–100 range is an annotation only; any value is stored and forwarded as given.
     */
    public void setProgress(@IntRange(from = 0L, to = 100L) int progress) {
        this.progress = progress;
        if(uploadListener!= null){
            uploadListener.onProgressChange(progress);
        }

    }

    /**
     * Only file paths are compared, with two null paths counting as equal, so tasks for the same
     * file are equal whatever their other settings.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        UploadTask uploadTask = (UploadTask) obj;
        return TextUtils.equals(getFilePath(), uploadTask.getFilePath());
    }

    @Override
    public int hashCode() {
        // Hashes the same single field as equals, so equal tasks have equal hashes.
        return filePath != null ? filePath.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "UploadTask{" +
                "filePath='" + filePath + '\'' +
                ", fileUploadName='" + fileUploadName + '\'' +
                ", status=" + status +
                ", priority=" + priority +
                ", isCache=" + isCache +
                ", progress=" + progress +
                ", isNotification=" + isNotification +
                ", delay=" + delay +
                ", timeUnit=" + timeUnit +
                ", isDeleteAfterUpload=" + isDeleteAfterUpload +
                ", retryTimes=" + retryTimes +
                ", fileType='" + fileType + '\'' +
                ", uploadListener=" + uploadListener +
                ", notificationConfig=" + notificationConfig +
                '}';
    }

    /**
     * Defaults: normal priority, cached, no notification, zero delay in milliseconds, file kept,
     * three retries, empty file type and no listener.
     */
    public static class Builder {
        private String filePath;
        private String fileUploadName;
        private int priority = UploadPriority.PRIORITY_NORMAL;
        private boolean isCache = true;
        private boolean isNotification = false;

        private long delay = 0L;
        private TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        private boolean isDeleteAfterUpload = false;
        private int retryTimes = 3;

        private String fileType = "";

        private UploadListener uploadListener;
        private UploadNotificationConfig notificationConfig;

        private Builder() {
        }

        /**
         * Each call creates a separate task from the current values, so one builder can produce
         * several tasks.
         */
        public UploadTask builder() {
            return new UploadTask(this);
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder fileUploadName(String fileUploadName) {
            this.fileUploadName = fileUploadName;
            return this;
        }

        public Builder setPriority(@UploadPriority int priority) {
            this.priority = priority;
            return this;
        }

        public Builder cache(boolean cache) {
            isCache = cache;
            return this;
        }

        public Builder notification(boolean notification) {
            isNotification = notification;
            return this;
        }

        /**
         * Both values are stored as given and read together when the upload is scheduled.
         */
        public Builder delay(long delay, TimeUnit timeUnit) {
            this.delay = delay;
            this.timeUnit = timeUnit;
            return this;
        }

        public Builder deleteAfterUpload(boolean deleteAfterUpload) {
            isDeleteAfterUpload = deleteAfterUpload;
            return this;
        }

        /**
         * Negative values are replaced by 3 when the task is built.
         */
        public Builder retryTime(int retryTime) {
            this.retryTimes = retryTime;
            return this;
        }

        public Builder fileType(@UploadFileType String fileType) {
            this.fileType = fileType;
            return this;
        }

        public Builder setNotificationConfig(UploadNotificationConfig notificationConfig) {
            this.notificationConfig = notificationConfig;
            return this;
        }

        public Builder setUploadListener(UploadListener uploadListener) {
            this.uploadListener = uploadListener;
            return this;
        }


    }
}
