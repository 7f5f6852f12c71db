/*
 * Describes one file upload: path, type, priority, retry limit, delay and cleanup options are
 * fixed by the Builder, while status and progress change as UploadManager works on it. Setting
 * status or progress forwards the change to the optional UploadListener, so callbacks arrive on
 * whatever thread calls those setters. Two tasks are equal when their file paths match, which the
 * manager's queue relies on for removal.
 */
package com.solriro.common.upload;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import java.util.concurrent.TimeUnit;

/**
 * 上传任务
 */

public class UploadTask {

    private final String filePath;
    private final String fileUploadName;
    /**
     * Mutable, starting at WAITING; UploadManager sets the final value when the upload ends or the
     * task is rejected.
     */
    private int status;
    private final int priority;
    /**
     * Read by UploadManager.stop to decide whether the task is saved to preferences when the
     * service ends.
     */
    private final boolean isCache;
    private int progress;
    private final boolean isNotification;
    private final long delay;
    private final TimeUnit timeUnit;
    private final boolean isDeleteAfterUpload;
    private final String md5Name;
    /**
     * 重试次数
     */
    private final int retryTimes;
    /**
     * Must be non-empty for the task to run; the builder default is an empty string, so a task
     * built without fileType is marked FAILED by the manager.
     */
    private final String fileType;
    private final UploadListener uploadListener;
    private final UploadNotificationConfig notificationConfig;

    private UploadTask(Builder builder) {
        this.md5Name = builder.md5Name;
        this.filePath = builder.filePath;
        this.status = UploadTaskStatus.TASK_STATUS_WAITING;
        this.priority = builder.priority;
        this.isCache = builder.isCache;
        this.progress = 0;
        this.isNotification = builder.isNotification;
        this.delay = builder.delay;
        this.timeUnit = builder.timeUnit;
        this.isDeleteAfterUpload = builder.isDeleteAfterUpload;
        // A negative builder value falls back to 3, while 0 is kept, so retryTime(0) means one
        // attempt with no retry.
        this.retryTimes = builder.retryTimes >= 0 ? builder.retryTimes : 3;
        this.fileType = builder.fileType;
        this.uploadListener = builder.uploadListener;
        this.notificationConfig = builder.notificationConfig;
        this.fileUploadName=builder.fileUploadName;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Only the file path is compared; two tasks for one file with different names or
        // priorities count as equal.
        return TextUtils.equals(getFilePath(), ((UploadTask) obj).getFilePath());
    }

    /**
     * 延时的时间
     */
    public long getDelay() {
        return delay;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileUploadName() {
        return fileUploadName;
    }

    public String getMd5Name() {
        return md5Name;
    }

    public UploadNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Widens the stored whole-number percentage to float.
     */
    public float getProgress() {
        return progress;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public int getStatus() {
        return status;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public UploadListener getUploadListener() {
        return uploadListener;
    }

    @Override
    public int hashCode() {
        int result = filePath != null ? filePath.hashCode() : 0;
        result = 31 * result + (fileUploadName != null ? fileUploadName.hashCode() : 0);
        return result;
    }

    public boolean isCache() {
        return isCache;
    }

    public boolean isDeleteAfterUpload() {
        return isDeleteAfterUpload;
    }

    public boolean isNotification() {
        return isNotification;
    }

    /**
     * Stores the percentage and passes it straight to the listener on the caller's thread.
     */
    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        this.progress = progress;
        if (uploadListener != null) {
            uploadListener.onProgressChange(progress);
        }
    }

    /**
     * The field is written before the callback, so a listener calling getStatus sees the new
     * value. Only CANCEL, COMPLETE, EXCEPTION and FAILED reach the listener; WAITING, UPLOADING
     * and RETRY just update the field.
     */
    public void setStatus(int status) {
        this.status = status;
        if (uploadListener != null) {
            switch (status) {
                case UploadTaskStatus.TASK_STATUS_CANCEL:
                    uploadListener.onUploadCancel();
                    break;
                case UploadTaskStatus.TASK_STATUS_COMPLETE:
                    uploadListener.onUploadSuccess();
                    break;
                case UploadTaskStatus.TASK_STATUS_EXCEPTION:
                    uploadListener.onUploadException();
                    break;
                case UploadTaskStatus.TASK_STATUS_FAILED:
                    uploadListener.onUploadFailed();
                    break;
            }

        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UploadTask{");
        sb.append("filePath='").append(filePath).append('\'');
        sb.append(", fileUploadName='").append(fileUploadName).append('\'');
        sb.append(", status=").append(status);
        sb.append(", priority=").append(priority);
        sb.append(", isCache=").append(isCache);
        sb.append(", progress=").append(progress);
        sb.append(", isNotification=").append(isNotification);
        sb.append(", delay=").append(delay);
        sb.append(", timeUnit=").append(timeUnit);
        sb.append(", isDeleteAfterUpload=").append(isDeleteAfterUpload);
        sb.append(", retryTimes=").append(retryTimes);
        sb.append(", fileType='").append(fileType).append('\'');
        sb.append(", uploadListener=").append(uploadListener);
        sb.append(", notificationConfig=").append(notificationConfig);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Defaults: normal priority, cached on stop, no notification, zero delay in milliseconds,
     * original kept, three retries, empty file type.
     */
    public static class Builder {
        private String md5Name;
        private String fileUploadName;
        private String filePath;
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
         * Each call makes a new task from the builder's current values, so one builder can produce
         * several tasks.
         */
        public UploadTask builder() {
            return new UploadTask(this);
        }

        /**
         * 上传服务停止时，未完成的任务是否缓存至SharedPreferences
         */
        public Builder cache(boolean cache) {
            isCache = cache;
            return this;
        }


        /**
         * 延时的时间
         */
        public Builder delay(long delay, TimeUnit timeUnit) {

            this.delay = delay;
            this.timeUnit = timeUnit;
            return this;
        }

        /**
         * 任务执行完成后，是否删除原文件
         *
         * @param deleteAfterUpload
         */
        public Builder deleteAfterUpload(boolean deleteAfterUpload) {
            isDeleteAfterUpload = deleteAfterUpload;
            return this;
        }

        /**
         * 文件路径
         */
        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * 文件上传类型
         */
        public Builder fileType(@UploadFileType String fileType) {
            this.fileType = fileType;
            return this;
        }

        /**
         * 文件上传名称
         */
        public Builder fileUploadName(String fileUploadName) {
            this.fileUploadName = fileUploadName;
            return this;
        }

        /**
         * 文件md5名
         */
        public Builder md5Name(String md5Name) {
            this.md5Name = md5Name;
            return this;
        }

        public Builder notification(boolean notification) {
            isNotification = notification;
            return this;
        }

        /**
         * 上传失败后，重试次数
         */
        public Builder retryTime(int retryTimes) {
            this.retryTimes = retryTimes;
            return this;
        }

        public Builder setNotificationConfig(UploadNotificationConfig notificationConfig) {
            this.notificationConfig = notificationConfig;
            return this;
        }

        /**
         * 优先级越大 加载的优先顺序越大
         *
         * @param priority
         */
        public Builder setPriority(@UploadPriority int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setUploadListener(UploadListener uploadListener) {
            this.uploadListener = uploadListener;
            return this;
        }
    }


}
