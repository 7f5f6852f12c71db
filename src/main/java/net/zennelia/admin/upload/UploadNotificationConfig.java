/*
 * Empty type that UploadTask stores as its notificationConfig value.
 */
package net.zennelia.admin.upload;

public class UploadNotificationConfig {

}
