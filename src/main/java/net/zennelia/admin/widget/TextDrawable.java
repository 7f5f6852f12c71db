package net.zennelia.admin.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 圆角矩形底色上居中显示文字的 Drawable，用 builder() 创建：
 * TextDrawable.builder().beginConfig().textColor(..).width(..).height(..).endConfig().roundRect(r).build(text, color)
 */
public class TextDrawable extends Drawable {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final String text;
    private final int width;
    private final int height;
    private final float radius;

    private TextDrawable(Builder builder, String text, int color) {
        this.text = text == null ? "" : text;
        this.width = builder.width;
        this.height = builder.height;
        this.radius = builder.radius;
        backgroundPaint.setColor(color);
        textPaint.setColor(builder.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        // Text fills about half of the height, and shrinks when it is wider than the box
        float textSize = rect.height() / 2;
        textPaint.setTextSize(textSize);
        float textWidth = textPaint.measureText(text);
        if (textWidth > rect.width() * 0.9f && textWidth > 0) {
            textPaint.setTextSize(textSize * rect.width() * 0.9f / textWidth);
        }
        float baseline = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, rect.centerX(), baseline, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int textColor = Color.WHITE;
        private int width = -1;
        private int height = -1;
        private float radius;

        public Builder beginConfig() {
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        /**
         * 宽高为像素，-1 表示跟随 bounds
         */
        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public Builder roundRect(int radius) {
            this.radius = radius;
            return this;
        }

        public TextDrawable build(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
