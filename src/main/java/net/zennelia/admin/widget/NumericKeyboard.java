package net.zennelia.admin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 数字键盘：4 行 3 列，1-9 在前三行，0 在最后一行中间，最后一行两边为空。
 * 手指抬起时落在哪个数字上就回调哪个数字。
 */
public class NumericKeyboard extends View {

    private static final int[][] KEYS = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}, {-1, 0, -1}};

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnNumberClick onNumberClick;
    /**
     * 按下的键，-1 表示没有
     */
    private int pressedKey = -1;

    public NumericKeyboard(Context context) {
        this(context, null);
    }

    public NumericKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, getResources().getDisplayMetrics()));
        pressedPaint.setColor(0x1F000000);
    }

    public void setOnNumberClick(OnNumberClick onNumberClick) {
        this.onNumberClick = onNumberClick;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72 * 4, getResources().getDisplayMetrics());
        setMeasuredDimension(width, resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 3f;
        float cellH = getHeight() / 4f;
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 3; col++) {
                int key = KEYS[row][col];
                if (key < 0) continue;
                float left = col * cellW;
                float top = row * cellH;
                if (key == pressedKey) {
                    canvas.drawCircle(left + cellW / 2, top + cellH / 2, Math.min(cellW, cellH) / 2.5f, pressedPaint);
                }
                float baseline = top + cellH / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(String.valueOf(key), left + cellW / 2, baseline, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedKey = keyAt(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int key = keyAt(event.getX(), event.getY());
                if (key >= 0 && key == pressedKey && onNumberClick != null) {
                    onNumberClick.onNumberReturn(key);
                }
                pressedKey = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedKey = -1;
                invalidate();
                return true;
        }
        return true;
    }

    private int keyAt(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) return -1;
        int col = (int) (x / (getWidth() / 3f));
        int row = (int) (y / (getHeight() / 4f));
        if (col < 0 || col > 2 || row < 0 || row > 3) return -1;
        return KEYS[row][col];
    }

    public interface OnNumberClick {
        void onNumberReturn(int number);
    }
}
