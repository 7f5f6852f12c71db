/*
 * Gives a no-op callback whose empty confirm reply accepts every value; the activity passes itself
 * in through setAttachKeyBoardActivity.
 */
package com.solriro.common.keyboard.attachview;

import java.lang.ref.WeakReference;

public class AttachKeyBoardViewEditorAdapter implements AttachKeyBoardViewEditorCallback {

    public WeakReference<AttachKeyBoardViewActivity> weakReference;

    @Override
    public void onCancelClick() {

    }

    @Override
    public String onConfirmClick(String numStr) {
        return "";
    }

    public AttachKeyBoardViewActivity getAttachKeyBoardActivity() {
        // Returns null after the activity is collected, and fails if it is called before the
        // activity is set.
        return weakReference.get();
    }

    public void setAttachKeyBoardActivity(AttachKeyBoardViewActivity activity) {
        this.weakReference = new WeakReference<>(activity);
    }


}
