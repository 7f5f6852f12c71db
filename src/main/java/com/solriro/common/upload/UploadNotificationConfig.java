package com.solriro.common.upload;

/**
 * 通知配置
 */

public class UploadNotificationConfig {
}
