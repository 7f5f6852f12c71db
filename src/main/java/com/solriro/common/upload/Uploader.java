/*
 * Sends one compressed file; UploadManager checks the emitted response's success flag.
 */
package com.solriro.common.upload;

import io.reactivex.Observable;

import java.io.File;

import net.zennelia.lib.core.bean.UploadImageResponse;

/**
 * 上传执行
 */

public interface Uploader {

    Observable<UploadImageResponse> doUpload(File file, UploadTask uploadTask);
}
