package net.zennelia.admin.widget.shadowhelper;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 没有 elevation 的系统上给 View 画阴影：把背景换成一个带阴影的圆角矩形，并按阴影半径加大内边距
 */
public class ShadowViewHelper {

    /**
     * @param cornerRadius 圆角半径（像素）
     */
    public static void bindShadowHelper(ShadowProperty property, int cornerRadius, View view) {
        Drawable original = view.getBackground();
        int r = property.getShadowRadius();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShadowDrawable(property, cornerRadius, original));
        view.setPadding(view.getPaddingLeft() + r, view.getPaddingTop() + r,
                view.getPaddingRight() + r, view.getPaddingBottom() + r);
    }

    /**
     * 先画阴影再在内缩的区域画原来的背景
     */
    private static class ShadowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final int radius;
        private final int cornerRadius;
        private final Drawable content;

        ShadowDrawable(ShadowProperty property, int cornerRadius, Drawable content) {
            this.radius = property.getShadowRadius();
            this.cornerRadius = cornerRadius;
            this.content = content;
            paint.setColor(0xFFFFFFFF);
            paint.setShadowLayer(radius, 0, 0, property.getShadowColor());
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            rect.set(bounds.left + radius, bounds.top + radius, bounds.right - radius, bounds.bottom - radius);
            if (content != null) {
                content.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            if (content != null) {
                content.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
