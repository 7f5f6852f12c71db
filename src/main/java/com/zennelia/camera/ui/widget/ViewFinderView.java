package com.zennelia.camera.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the scan frame over the camera preview: the mask colour outside the frame, white corners
 * (moved outwards by the corner padding) and, when enabled, a line sweeping down the frame.
 */
public class ViewFinderView extends View {
    private static final long LINE_FRAME_DELAY = 16L;
    private static final int LINE_STEP = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private int maskColor = 0x66646464;
    private int cornerPadding;
    private boolean scanLineEnable;
    private int lineTop = -1;

    public ViewFinderView(Context context) {
        super(context);
    }

    public ViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewFinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * In view coordinates; decoding is cropped to it.
     */
    public Rect getFrame() {
        return new Rect(frame);
    }

    public void setFrame(Rect frame) {
        this.frame.set(frame);
        lineTop = -1;
        invalidate();
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }

    public void setCornerPadding(int cornerPadding) {
        this.cornerPadding = cornerPadding;
        invalidate();
    }

    public void setScanLineEnable(boolean enable) {
        this.scanLineEnable = enable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(Color.WHITE);
        int length = Math.min(frame.width(), frame.height()) / 10;
        int thick = Math.max(4, length / 6);
        int left = frame.left - cornerPadding;
        int top = frame.top - cornerPadding;
        int right = frame.right + cornerPadding;
        int bottom = frame.bottom + cornerPadding;
        canvas.drawRect(left, top, left + length, top + thick, paint);
        canvas.drawRect(left, top, left + thick, top + length, paint);
        canvas.drawRect(right - length, top, right, top + thick, paint);
        canvas.drawRect(right - thick, top, right, top + length, paint);
        canvas.drawRect(left, bottom - thick, left + length, bottom, paint);
        canvas.drawRect(left, bottom - length, left + thick, bottom, paint);
        canvas.drawRect(right - length, bottom - thick, right, bottom, paint);
        canvas.drawRect(right - thick, bottom - length, right, bottom, paint);

        if (scanLineEnable) {
            if (lineTop < frame.top || lineTop > frame.bottom - thick) {
                lineTop = frame.top;
            }
            canvas.drawRect(frame.left + thick, lineTop, frame.right - thick, lineTop + thick / 2f, paint);
            lineTop += LINE_STEP;
            postInvalidateDelayed(LINE_FRAME_DELAY, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
