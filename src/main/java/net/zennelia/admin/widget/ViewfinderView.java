/*
 * Draws a camera scanning overlay around a frame Rect given through setFrame. onDraw shades the
 * four bands outside the frame. It then either paints a result bitmap in the frame or draws white
 * corner brackets plus candidate points, and schedules a redraw of the frame area 10 ms later.
 * Points added through addPossibleResultPoint are drawn large on the next pass and small on the
 * pass after. drawResultBitmap and drawViewfinder switch between the result and scanning modes.
 * Nothing is drawn until a frame is set.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 *
 */
public final class ViewfinderView extends View {

    private static final String TAG = "log";

    /**
     * 刷新界面的时间
     */
    private static final long ANIMATION_DELAY = 10L;
    /**
     * 四个边角对应的宽度
     */
    private static final int CORNER_WIDTH = 10;
    /**
     * 扫描框中的中间线的宽度
     */
    private static final int MIDDLE_LINE_WIDTH = 6;

    /**
     * 扫描框中的中间线的与扫描框左右的间隙
     */
    private static final int MIDDLE_LINE_PADDING = 5;

    /**
     * 中间那条线每次刷新移动的距离
     */
    private static final int SPEEN_DISTANCE = 5;

    /**
     * 手机的屏幕密度
     */
    private static float density;


    /**
     * 画笔对象的引用
     */
    private Paint paint;

    /**
     * 中间线的最顶端位置
     */
    private int slideTop;

    /**
     * 中间线的最底端位置
     */
    private int slideBottom;

    /**
     * 扫描结果的图片，不为空时显示在扫描框中
     */
    private Bitmap resultBitmap;
    /**
     * Starts at 0, which is fully transparent, so the outside bands stay invisible until
     * setMaskColor is called.
     */
    private int maskColor;
    /**
     * Opaque blue used for the outside bands while a result bitmap is shown.
     */
    private int resultColor;

    /**
     * Length of each corner bracket arm in pixels, 20 dp, e.g. density 2 gives 40.
     */
    private int ScreenRate;

    // 特征点的颜色
    private final int resultPointColor;
    /**
     * Points collected since the last draw. onDraw replaces the set with a new one instead of
     * clearing it, because the old set becomes lastPossibleResultPoints.
     */
    private Collection<ResultPoint> possibleResultPoints;
    private Collection<ResultPoint> lastPossibleResultPoints;
    /**
     * Set on the first draw that has a frame. Until then slideTop and slideBottom are not copied
     * from the frame.
     */
    public boolean isFirst;
    public Rect frame;
    private static final int TEXT_SIZE = 16;
    private static final int TEXT_PADDING_TOP = 30;
    private static final int OPAQUE = 0xFF;

    /**
     * @param context
     * @param attrs
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Static, so every instance shares the density from the most recently constructed one.
        density = context.getResources().getDisplayMetrics().density;

        // 将dp转换成像素
        ScreenRate = (int) (20 * density);

        paint = new Paint();
        getResources();
        maskColor = 0;
        resultColor = 0xff0000ff;

        // 特征点的颜色
        resultPointColor = 0xffff0000;

        possibleResultPoints = new HashSet<ResultPoint>(5);

    }

    /**
     * 添加特征点
     *
     * @param point
     */
    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

    /**
     * 绘制最后的结果
     *
     * @param barcode
     */
    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        // Invalidating draws the bitmap once and stops the scanning redraw loop.
        invalidate();
    }

    /**
     * 绘制扫描区域
     */
    public void drawViewfinder() {
        resultBitmap = null;
        // Clearing the bitmap puts onDraw back in scanning mode, which restarts the delayed redraw
        // loop.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no frame, not even the mask is drawn and no redraw is scheduled, so the animation
        // starts only once setFrame is called.
        if (frame == null) {
            return;
        }
        if (!isFirst) {
            isFirst = true;
            // 第一次进入的时候将中间线的顶部和底部初始化
            slideTop = frame.top;
            slideBottom = frame.bottom;

        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 画出扫描框外面的阴影部分，共四个部分

        /*
         * +--------------------+
         * |@@@@@@@@@@@@@@@@@@@@|
         * +--------------------+
         * |@@@@ @@@@@@@@@ @@@@@|
         * |@@@@ @@@@@@@@@ @@@@@|
         * |@@@@ @@@@@@@@@ @@@@@|
         * +--------------------+
         * |@@@@@@@@@@@@@@@@@@@@|
         * +--------------------+
         */
        paint.setColor(resultBitmap != null ? resultColor : maskColor);

        canvas.drawRect(0, 0, width, frame.top, paint);
        // The right and bottom bands start one pixel past frame.right and frame.bottom, and the
        // side bands run to bottom + 1. This leaves the frame, including its right and bottom edge
        // pixels, unshaded.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // 在中间画出扫描的结果
            paint.setAlpha(OPAQUE);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            // 画扫描框边上的角
            paint.setColor(Color.WHITE);
            // Each corner gets a horizontal and a vertical arm, ScreenRate long and CORNER_WIDTH
            // thick, e.g. 40 by 10 pixels at density 2.
            canvas.drawRect(frame.left, frame.top, frame.left + ScreenRate,
                    frame.top + CORNER_WIDTH, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + CORNER_WIDTH, frame.top
                    + ScreenRate, paint);
            canvas.drawRect(frame.right - ScreenRate, frame.top, frame.right, frame.top
                    + CORNER_WIDTH, paint);
            canvas.drawRect(frame.right - CORNER_WIDTH, frame.top, frame.right, frame.top
                    + ScreenRate, paint);
            canvas.drawRect(frame.left, frame.bottom - CORNER_WIDTH, frame.left + ScreenRate,
                    frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - ScreenRate, frame.left + CORNER_WIDTH,
                    frame.bottom, paint);
            canvas.drawRect(frame.right - ScreenRate, frame.bottom - CORNER_WIDTH, frame.right,
                    frame.bottom, paint);
            canvas.drawRect(frame.right - CORNER_WIDTH, frame.bottom - ScreenRate, frame.right,
                    frame.bottom, paint);

            Collection<ResultPoint> currentpossibleResultPoints = possibleResultPoints;
            Collection<ResultPoint> currentLastPossibleResultPoints = lastPossibleResultPoints;
            // Points rotate through two generations. Points added before draw N are drawn with
            // radius 6 in N, with radius 3 in N+1, and disappear in N+2 unless new points arrive.
            // With no new points, the previous generation is dropped.
            if (currentpossibleResultPoints.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new HashSet<ResultPoint>(5);
                lastPossibleResultPoints = currentpossibleResultPoints;
                paint.setAlpha(OPAQUE);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentpossibleResultPoints) {
                    // Point coordinates are taken as offsets from the frame's top-left corner.
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                }
            }
            if (currentLastPossibleResultPoints != null) {
                paint.setAlpha(OPAQUE / 2);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentLastPossibleResultPoints) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                }
            }

            // 只刷新扫描框的内容，其他地方不刷新
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right,
                    frame.bottom);
        }
    }

    public Rect getFrame() {
        return frame;
    }

    public void setFrame(Rect frame) {
        this.frame = frame;
        // isFirst is not reset, so a new frame does not re-copy slideTop and slideBottom.
        invalidate();
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        // The new colour takes effect on the next draw; it shades the bands only while no result
        // bitmap is shown.
        invalidate();
    }

}
