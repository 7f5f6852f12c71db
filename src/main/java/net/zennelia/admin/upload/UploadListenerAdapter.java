/*
 * Gives every UploadListener callback an empty body, so subclasses override only the events they
 * care about.
 */
package net.zennelia.admin.upload;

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
