/*
 * The hooks the editor screen calls for validation, cancel and panel height.
 */
package net.zennelia.admin.widget.attachview;

public interface AttachKeyBoardViewEditorCallback {

    /**
     * 点击确认按钮
     *
     * @return 返回校验错误, "" 则表示成功
     */
    String onConfirmClick(String InputValue);

    /**
     * 点击取消按钮
     */
    void onCancelClick();


    /**
     * Gets the input panel's height less 15dp each time the editor window gains focus.
     */
    void onKeyBoardHeightChanged(int height);
}
