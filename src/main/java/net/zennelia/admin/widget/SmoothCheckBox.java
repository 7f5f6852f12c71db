package net.zennelia.admin.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆形复选框：选中时圆填充为选中色并画白色对勾，未选中时为未选中色。点击切换，切换时圆从 minScale 放大到原大小。
 */
public class SmoothCheckBox extends View {

    private static final int ANIM_DURATION = 200;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();

    private boolean checked;
    private boolean enableStroke;
    private int checkedColor = 0xFF3F7FFF;
    private int unCheckedColor = Color.WHITE;
    private float minScale = 1f;
    private float scale = 1f;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(0xFFDFDFDF);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStrokeWidth(strokeWidth * 2);
        setOnClickListener(v -> setChecked(!checked));
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * 状态改变时回调监听并播放动画，与原状态相同时不做任何事
     */
    public void setChecked(boolean checked) {
        if (this.checked == checked) return;
        this.checked = checked;
        startScaleAnimation();
        if (listener != null) {
            listener.OnCheckChange(this, checked);
        }
    }

    public void setEnableStroke(boolean enableStroke) {
        this.enableStroke = enableStroke;
        invalidate();
    }

    public void setBackgroundCheckedColor(int color) {
        checkedColor = color;
        invalidate();
    }

    public void setBackgroundUnCheckedColor(int color) {
        unCheckedColor = color;
        invalidate();
    }

    /**
     * 动画开始时圆的大小比例，1 表示没有缩放动画
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    private void startScaleAnimation() {
        if (animator != null) animator.cancel();
        if (minScale >= 1f) {
            scale = 1f;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(minScale, 1f);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(animation -> {
            scale = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - strokePaint.getStrokeWidth();
        fillPaint.setColor(checked ? checkedColor : unCheckedColor);
        canvas.drawCircle(cx, cy, radius * scale, fillPaint);
        if (enableStroke && !checked) {
            canvas.drawCircle(cx, cy, radius, strokePaint);
        }
        if (checked) {
            tickPath.reset();
            tickPath.moveTo(cx - radius * 0.45f, cy);
            tickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tickPath.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
            canvas.drawPath(tickPath, tickPaint);
        }
    }

    public interface OnCheckedChangeListener {
        void OnCheckChange(SmoothCheckBox checkBox, boolean isChecked);
    }
}
