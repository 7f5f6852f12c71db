/*
 * Restricts upload file-type strings to the single declared MIME pattern at compile time; with
 * source retention there is no runtime check.
 */
package net.zennelia.admin.upload;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({UploadFileType.FILE_TYPE_IMAGE})
@Retention(RetentionPolicy.SOURCE)
public @interface UploadFileType {
    //上传的文件类型
    String FILE_TYPE_IMAGE = "image/*";
}
