package net.zennelia.admin.widget.fabbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆形按钮外带一圈进度环。setProgress 取 0-100，showProgress(true) 后才画进度环。
 */
public class FabButton extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private final float ringWidth;

    private float progress;
    private boolean showProgress;

    public FabButton(Context context) {
        this(context, null);
    }

    public FabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        circlePaint.setColor(0xFF2196F3);
        ringBackPaint.setStyle(Paint.Style.STROKE);
        ringBackPaint.setStrokeWidth(ringWidth);
        ringBackPaint.setColor(0x22000000);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(0xFF00E676);
    }

    /**
     * 进度，超出 0-100 的值按边界处理
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void showProgress(boolean show) {
        showProgress = show;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(cx, cy) - ringWidth / 2;
        canvas.drawCircle(cx, cy, outer - ringWidth * 1.5f, circlePaint);
        if (showProgress) {
            ringRect.set(cx - outer, cy - outer, cx + outer, cy + outer);
            canvas.drawArc(ringRect, 0, 360, false, ringBackPaint);
            // Starts at twelve o'clock and runs clockwise
            canvas.drawArc(ringRect, -90, 360 * progress / 100f, false, ringPaint);
        }
    }
}
