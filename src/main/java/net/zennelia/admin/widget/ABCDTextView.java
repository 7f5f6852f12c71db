/*
 * A TextView that, once a tag string is set, paints a grey right triangle in its bottom-right
 * corner with the tag in white over it. Every constructor calls init, which builds the two paints
 * and the path once. onDraw rebuilds the triangle each frame from the current size, and setTag
 * stores the text and requests a redraw.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * <pre>
 *     to : 右下角标记
 * </pre>
 */

public class ABCDTextView extends TextView {

    public ABCDTextView(Context context) {
        super(context);
        init();
    }

    public Rect rect;
    public Path bgPath;
    public Paint bgPaint, tvPaint;
    public String tag;

    public void init() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.rgb(155, 155, 155));
        bgPath = new Path();
        bgPaint.setStyle(Paint.Style.FILL);
        //圆角半径
        CornerPathEffect effect = new CornerPathEffect(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        bgPaint.setPathEffect(effect);

        tvPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tvPaint.setColor(Color.WHITE);
        tvPaint.setStyle(Paint.Style.FILL);
        tvPaint.setTextAlign(Paint.Align.LEFT);

        rect = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tag != null) {
            // The triangle's legs are half the shorter side: a 200x100 view gives size 50, so the
            // corners are (200,50), (150,100) and (200,100).
            int size = getHeight() > getWidth() ? getWidth() / 2 : getHeight() / 2;
            bgPath.reset();
            bgPath.moveTo(getWidth(), getHeight() - size);
            bgPath.lineTo(getWidth() - size, getHeight());
            bgPath.lineTo(getWidth(), getHeight());
            bgPath.close();
            canvas.drawPath(bgPath, bgPaint);
            //计算文字边界
            tvPaint.getTextBounds(tag, 0, tag.length(), rect);
            // Text height scales with the corner: size 50 gives 20px, drawn left-aligned from x
            // 175 with baseline y 100 - 25/3 = 92, using integer division.
            tvPaint.setTextSize(size / 2.5f);
            int x, y;
            x = getWidth() - size / 2;
            y = getHeight() - size / 2 / 3;
            canvas.drawText(tag, x, y, tvPaint);
        }

    }

    /**
     * 更新角标文字
     */
    public void setTag(String tag) {
        this.tag = tag;
        invalidate(); //刷新绘制
    }

    /**
     * 设置角标圆角半径
     */
    public void setTagRadius(int radius) {
        // Converts the dp radius to pixels; there is no invalidate here, so the new rounding shows
        // on the next redraw.
        CornerPathEffect effect = new CornerPathEffect(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, radius, getResources().getDisplayMetrics()));
        bgPaint.setPathEffect(effect);
    }

    public ABCDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ABCDTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
