/*
 * Implements every UploadListener callback as an empty method, so a subclass overrides only the
 * upload events it needs.
 */
package com.solriro.common.upload;

/**
 * 上传监听适配器
 */

public abstract class UploadListenerAdapter implements UploadListener {
    @Override
    public void onProgressChange(int progress) {

    }

    @Override
    public void onUploadCancel() {

    }

    @Override
    public void onUploadException() {

    }

    @Override
    public void onUploadFailed() {

    }

    @Override
    public void onUploadSuccess() {

    }
}
