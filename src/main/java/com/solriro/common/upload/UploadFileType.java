package com.solriro.common.upload;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *    : 上传文件类型
 */
@StringDef(value={
        UploadFileType.FILE_TYPE_IMAGE,
})

@Retention(RetentionPolicy.SOURCE)
public @interface UploadFileType {
    /**
     * 文件类型-图片
     */
    String FILE_TYPE_IMAGE = "image/*";
}
