package net.zennelia.admin.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开的文字：收起时最多显示 3 行，点击在展开、收起之间切换
 */
public class ExpandableTextView extends AppCompatTextView {

    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;

    private static final int SHRINK_LINES = 3;

    private int expandState = STATE_SHRINK;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(SHRINK_LINES);
        setOnClickListener(v -> {
            expandState = expandState == STATE_SHRINK ? STATE_EXPAND : STATE_SHRINK;
            setMaxLines(expandState == STATE_EXPAND ? Integer.MAX_VALUE : SHRINK_LINES);
        });
    }

    /**
     * STATE_SHRINK 或 STATE_EXPAND
     */
    public int getExpandState() {
        return expandState;
    }

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }
}
