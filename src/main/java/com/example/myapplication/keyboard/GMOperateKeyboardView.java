package com.example.myapplication.keyboard;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * GM数字键盘：数字、小数点、删除、完成，输入写进绑定的EditText
 */
public class GMOperateKeyboardView extends LinearLayout {

    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", "⌫"}};

    private EditText editText;
    /**
     * 小数位数，0 表示只能输入整数
     */
    private int scale;
    private OnGMKeyboardListener gmKeyboardListener;
    private OnGMKeyFunctionListener gmKeyFunctionListener;

    public GMOperateKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            for (String key : row) {
                addKey(line, key);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        LinearLayout line = new LinearLayout(context);
        addKey(line, context.getString(android.R.string.ok)).setOnClickListener(v -> done());
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private Button addKey(LinearLayout line, String key) {
        Button button = new Button(getContext());
        button.setText(key);
        button.setOnClickListener(v -> input(key));
        line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private void input(String key) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if ("⌫".equals(key)) {
            if (start != end) {
                text.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
            return;
        }
        String content = text.toString();
        int point = content.indexOf('.');
        if (".".equals(key)) {
            // 整数或已有小数点时不能再输入
            if (scale <= 0 || point >= 0) {
                return;
            }
            text.insert(start, start == 0 ? "0." : ".");
            return;
        }
        // 小数位已满
        if (point >= 0 && start > point && content.length() - point - 1 >= scale) {
            return;
        }
        text.insert(start, key);
    }

    private void done() {
        if (gmKeyboardListener != null) {
            gmKeyboardListener.onDone(editText == null ? "" : editText.getText().toString());
        }
        if (gmKeyFunctionListener != null) {
            gmKeyFunctionListener.needDismiss();
        }
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setGmKeyboardListener(OnGMKeyboardListener gmKeyboardListener) {
        this.gmKeyboardListener = gmKeyboardListener;
    }

    public void setGmKeyFunctionListener(OnGMKeyFunctionListener gmKeyFunctionListener) {
        this.gmKeyFunctionListener = gmKeyFunctionListener;
    }
}
