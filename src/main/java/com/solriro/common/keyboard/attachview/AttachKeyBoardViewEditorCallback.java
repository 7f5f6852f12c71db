/*
 * Hooks for the keyboard editor; an empty or null confirm reply accepts the text.
 */
package com.solriro.common.keyboard.attachview;

public interface AttachKeyBoardViewEditorCallback {

    String onConfirmClick(String numStr);

    void onCancelClick();
}
