/*
 * Inflates a money-entry panel with a text field, a title, and cancel and confirm buttons, and
 * exposes them through setters and public fields. Its one piece of logic is an input filter on the
 * field that limits minus signs and decimal points.
 */
package net.zennelia.admin.widget.keybaord;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.zennelia.admin.R;

public class MoneyView extends LinearLayout {

    public EditText et;
    public TextView title;
    public Button cancel;
    public Button confirm;

    public MoneyView(Context context) {
        this(context,null);
    }

    public MoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        // Inflated without a parent, then added at full width so the panel fills this LinearLayout
        // horizontally.
        View inflate = View.inflate(getContext(), R.layout.view_money, null);
        addView(inflate,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        et = inflate.findViewById(R.id.et);
        title = inflate.findViewById(R.id.title);
        cancel = inflate.findViewById(R.id.btn_cancel);
        confirm = inflate.findViewById(R.id.btn_confirm);
        // The inserted text is examined, and a '-' or '.' already kept in the field is not added again.
        et.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                String text = source.toString();
                // kept is the field's text as it will stand outside the replaced range
                // dstart..dend. When the whole text is replaced through setText, kept is empty and
                // only the new text is checked.
                String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
                if (kept.contains("-")) text = text.replace("-", "");
                if (kept.contains(".")) text = text.replace(".", "");
                // A '-' survives only as the first character of the inserted text. For example,
                // source "--5" becomes "-5" and "5-" becomes "5". This branch returns at once, so
                // dots in the same text are not checked.
                if (text.contains("-") && text.substring(1).contains("-")) {
                    sb.append(text.substring(0, 1));
                    sb.append(text.substring(1).replaceAll("-", ""));
                    return sb.toString();
                } else if (text.contains(".")) {
                    // Counts the dots and records the first one. With more than one, the first dot
                    // is kept and the rest are dropped, so "1.2.3" becomes "1.23".
                    int count = 0;
                    boolean first = true;
                    int dotPosition = 0;
                    for (int i = 0; i < text.length(); i++) {
                        if (text.charAt(i) == 46) {
                            count++;
                            if (first) {
                                first = false;
                                dotPosition = i;
                            }
                        }
                    }
                    if (count > 1) {
                        sb.append(text.substring(0, dotPosition + 1));
                        sb.append(text.substring(dotPosition + 1).replaceAll("\\.", ""));
                        return sb.toString();
                    }
                }
                // When nothing was removed, source is returned as typed, which accepts the input
                // unchanged.
                return text.length() != source.length() ? text : source;
            }
        }});
    }

    public EditText getEditText(){
        return et;
    }

    public void setOnCancelListener(OnClickListener listener){
        cancel.setOnClickListener(listener);
    }
    public void setOnConfirmListener(OnClickListener listener){
        confirm.setOnClickListener(listener);
    }

    public void setTitle(CharSequence text){
        title.setText(text);
    }
}
