/*
 * A do-nothing AttachKeyBoardViewEditorCallback, so callers override only what they need. Its
 * confirm returns "", so every input counts as valid.
 */
package net.zennelia.admin.widget.attachview;

public class AttachKeyBoardViewEditorAdapter implements AttachKeyBoardViewEditorCallback {

    @Override
    public void onCancelClick() {

    }

    @Override
    public String onConfirmClick(String InputValue) {
        return "";
    }

    @Override
    public void onKeyBoardHeightChanged(int height) {}
}
