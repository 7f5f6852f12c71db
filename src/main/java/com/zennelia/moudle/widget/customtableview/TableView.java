/*
 * Draws a table on a uniform grid. setData turns each TableItem into a DrawItem, stores the
 * caller's row and column totals, and requests a new layout and a redraw. onMeasure sets the
 * height to the row total times a fixed 25 dp block height plus two stroke widths. onDraw splits
 * the view width evenly among the columns, then for every item strokes its border, fills its
 * background and draws its text, either shrunk onto one line or wrapped. The block sizes live in
 * fields shared by onDraw, onMeasure and dispatchTouchEvent; with a listener set, each touch
 * release is mapped back to a column and row.
 */
package com.zennelia.moudle.widget.customtableview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zennelia.moudle.product.R;
import com.solriro.zennelia.common.utils.DensityUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class TableView extends View {

    /**
     * 左上
     */
    public static final int LEFT_TOP = 1;
    /**
     * 中上
     */
    public static final int CENTER_TOP = 2;
    /**
     * 右上
     */
    public static final int RIGHT_TOP = 3;
    /**
     * 左中
     */
    public static final int LEFT_CENTER = 4;
    /**
     * 居中
     */
    public static final int CENTER_CENTER = 5;
    /**
     * 右中
     */
    public static final int RIGHT_CENTER = 6;
    /**
     * 左下
     */
    public static final int LEFT_BOTTOM = 7;
    /**
     * 中下
     */
    public static final int CENTER_BOTTOM = 8;
    /**
     * 右下
     */
    public static final int RIGHT_BOTTOM = 9;

    /**
     * The nine values form a 3×3 grid in row order: 1–3 top, 4–6 centre, 7–9 bottom, each running
     * left, centre, right.
     */
    @IntDef({LEFT_TOP,CENTER_TOP,RIGHT_TOP,
            LEFT_CENTER,CENTER_CENTER,RIGHT_CENTER,
            LEFT_BOTTOM,CENTER_BOTTOM,RIGHT_BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface GravityType{

    }

    /**
     * 单行显示，超过单行长度自动缩小多余宽度
     */
    public static final int AUTO_ZOOM_OUT = 1;
    /**
     * 超出长度，自动换行显示
     */
    public static final int AUTO_NEXT_ROW = 2;


    @IntDef({AUTO_ZOOM_OUT, AUTO_NEXT_ROW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontType{

    }
    /**
     * 线宽
     */
    private float linePaintStrokeWidth = DensityUtil.dip2px(getContext(), 0.5f);
    /**
     * 填充背景线宽
     **/
    private float backgroundPaintStrokeWidth = DensityUtil.dip2px(getContext(), 0.5f);

    /**
     * 填充背景画笔
     */
    private Paint backgroundPaint;
    /**
     * 线条画笔
     */
    private Paint linePaint;
    /**
     * 文字画笔
     */
    private TextPaint textPaint;

    /**
     * 矩形路线
     */
    private Path path;
    /**
     * 单个元素的高度
     */
    private int mBlockHeight;

    /**
     * 单个元素的宽度
     */
    private int mBlockWidth;
    /**
     * 文字左侧留白
     */
    private int mBlockLeftPadding;
    /**
     * 文字右侧留白
     */
    private int mBlockRightPadding;
    /**
     * 文字顶部留白
     */
    private int mBlockTopPadding;
    /**
     * 文字底部留白
     */
    private int mBlockBottomPadding;

    /**
     * 绘制对象集合
     */
    private List<DrawItem> drawItemList;
    /**
     * 文字显示位置
     */
    private int textGravity;

    /**
     * Shared by all items; only the single-line branch of onDraw reassigns it, after the final
     * text size is chosen.
     */
    private Paint.FontMetrics fontMetrics;


    /**
     * 列总数
     */
    private int columnTotalNum;
    /**
     * 行总数
     */
    private int rowTotalNum;

    /**
     * 点击事件回调
     */
    private OnItemClickListener onItemClickListener;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here. Field initializers run after super() returns, so both
     * stroke widths are already computed through getContext() when init() applies one of them to
     * the line paint.
     */
    public TableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 对View的触摸事件进行分发的方法(Activity-》ViewGroup-》View)
     * 由上而下进行分发,当我们点击一个View时调用
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no listener the normal View dispatch runs. Otherwise super is skipped, so
        // onTouchEvent and any OnTouchListener or OnClickListener on this view receive nothing.
        if (onItemClickListener == null) {
            return super.dispatchTouchEvent(event);
        }
        // Only the release is reported, but returning true for ACTION_DOWN as well is what keeps
        // the rest of the gesture, including ACTION_UP, coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Pixel to grid index by truncation: x = 250 with 100 px columns gives 2.5, reported
            // as column 2.
            float x = event.getX() / mBlockWidth;
            // Rows use the fixed block height, so a cell spanning several rows reports the row
            // under the finger rather than its axisY: y = 160 with 75 px rows gives row 2.
            float y = event.getY() / mBlockHeight;
            // Screen-relative Y, unlike getY(), which is relative to this view.
            float rawY = event.getRawY();
            onItemClickListener.onItemClick((int) x, (int) y, rawY);
        }

        return true;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void init() {
        drawItemList = new ArrayList<>();
        // Every row has this fixed height. onMeasure also uses it, whereas the block width is
        // recomputed on each draw.
        mBlockHeight = DensityUtil.dip2px(getContext(), 25);
        mBlockLeftPadding = DensityUtil.dip2px(getContext(), 1);
        mBlockRightPadding = DensityUtil.dip2px(getContext(), 1);
        // The top and bottom paddings only affect the TOP and BOTTOM gravities; the left and right
        // paddings affect the LEFT and RIGHT gravities and the shrink limit.
        mBlockTopPadding = DensityUtil.dip2px(getContext(), 5);
        mBlockBottomPadding = DensityUtil.dip2px(getContext(), 5);
        textGravity = 17;
        // One paint serves every item. onDraw sets its colour and size again per item, so a size
        // shrunk for one cell does not carry over to the next.
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Initial metrics at the paint's default size; onDraw refreshes them after setting each
        // item's text size, so vertical placement uses the metrics of that size.
        fontMetrics = textPaint.getFontMetrics();
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.grayD5));
        linePaint.setStrokeWidth(linePaintStrokeWidth);
        // STROKE makes drawPath outline the cell borders instead of filling them.
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStrokeWidth(backgroundPaintStrokeWidth);
        // With FILL the stroke width set above does not change what drawRect paints; it is read
        // only as the half-width inset for the fill.
        backgroundPaint.setStyle(Paint.Style.FILL);
        // A single Path is reused and reset for each item.
        path = new Path();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until setData supplies a nonzero column count nothing is drawn; this also keeps the
        // integer division of the width by the column count from dividing by zero.
        if (columnTotalNum == 0) {
            return;
        }
        //重置block宽度
        mBlockWidth = (int) (getWidth()-linePaintStrokeWidth) / columnTotalNum;
        //修正偏移量
        float lineOffset = linePaint.getStrokeWidth() / 2;
        // Each line is centred on its coordinate, so shifting by half a stroke keeps the outer
        // lines inside the view. With equal widths the fill starts one full stroke right of the
        // cell edge, which is just past the left line. It ends at the cell edge, where the right
        // line begins, so the fill lies between the lines.
        float backgroundOffset = backgroundPaint.getStrokeWidth() / 2;

        // Items are painted in list order, so where cells overlap the later one is drawn on top.
        for (DrawItem item : drawItemList) {
            //重置block宽度
            item.blockWidth = mBlockWidth;
            // Overwritten on every draw, so items follow the current view width whatever sizes
            // they were created with.
            item.blockHeight = mBlockHeight;
            // Example: axisX 1, columnNum 2, 100 px blocks and a 1 px half-stroke give left 101
            // and right 301.
            float rectLeft = item.axisX * item.blockWidth + lineOffset;
            float rectTop = item.axisY * item.blockHeight + lineOffset;
            float rectRight = item.axisX * item.blockWidth + lineOffset + item.columnNum * item.blockWidth;
            float rectBottom = item.axisY * item.blockHeight + lineOffset + item.rowNum * item.blockHeight;
            path.reset();
            // A cell spanning every column gets only its top and bottom lines, with no side
            // borders.
            if (item.columnNum == columnTotalNum) {
                //表示是表头
                path.moveTo(rectLeft, rectTop);
                path.lineTo(rectRight, rectTop);
                path.moveTo(rectRight, rectBottom);
                path.lineTo(rectLeft, rectBottom);
            } else {
                if (item.columnNum != columnTotalNum && item.axisX == 0) {
                    //左侧顶点合并 不显示左侧边框
                    path.moveTo(rectLeft, rectTop);
                    // A cell starting in the first column leaves its path open on the left, so the
                    // left edge is not stroked.
                    path.lineTo(rectRight, rectTop);
                    path.lineTo(rectRight, rectBottom);
                    path.lineTo(rectLeft, rectBottom);
                } else if (item.columnNum != columnTotalNum && item.axisX == (columnTotalNum - item.columnNum)) {
                    //右侧顶点合并 不显示右侧边框
                    path.moveTo(rectRight, rectTop);
                    // For a cell that ends at the last column (for example totals 4, span 1, axisX
                    // 3), the path starts at the top-right corner and runs leftward, so the right
                    // edge is the one left out.
                    path.lineTo(rectLeft, rectTop);
                    path.lineTo(rectLeft, rectBottom);
                    path.lineTo(rectRight, rectBottom);
                } else {
                    //其他内容
                    path.moveTo(rectLeft, rectTop);
                    path.lineTo(rectRight, rectTop);
                    path.lineTo(rectRight, rectBottom);
                    path.lineTo(rectLeft, rectBottom);
                    // close() adds the left edge, so interior cells get all four sides.
                    path.close();
                }
            }
            // The border is stroked before the fill; because the fill rectangle lies between the
            // lines, it does not cover them.
            canvas.drawPath(path, linePaint);
            float backgroundLeft = item.axisX * item.blockWidth + lineOffset + backgroundOffset;
            float backgroundTop = item.axisY * item.blockHeight + lineOffset + backgroundOffset;
            float backgroundRight = item.axisX * item.blockWidth + item.blockWidth * item.columnNum;
            float backgroundBottom = item.axisY * item.blockHeight + item.blockHeight * item.rowNum;
            // A background of 0 is treated as unset and painted white, so a fully transparent
            // background cannot be requested this way.
            backgroundPaint.setColor(item.background == 0 ? Color.WHITE : item.background);
            canvas.drawRect(backgroundLeft, backgroundTop, backgroundRight, backgroundBottom, backgroundPaint);
            // Overwrites the field set in init() for every item.
            textGravity = item.textGravity;
            float offsetX = item.axisX * item.blockWidth;
            float offsetY = item.axisY * item.blockHeight;

            textPaint.setColor(item.textColor);
            // Resets the size before measuring, because the shrink loop for the previous item may
            // have left the paint smaller.
            textPaint.setTextSize(item.textSize);
            //绘制内容
            if (!TextUtils.isEmpty(item.text) && item.fontType==AUTO_ZOOM_OUT) {

                // The loop tests textWidth / columnNum against one block's inner width, which is
                // the same as requiring textWidth ≤ columnNum × (blockWidth − paddings). With a
                // span of 2, 100 px blocks and 2 px paddings the limit is 192 px, so 250 px of
                // text shrinks one step at a time until it fits.
                item.textWidth = textPaint.measureText(item.text);
                int textSize = item.textSize;
                // The size is reduced only while it is above one step, so it stays positive. A
                // starting size at or below one step is never shrunk, even if the text does not
                // fit.
                int sizeStep = DensityUtil.dip2px(getContext(), 1);
                //字体大小自动缩小
                while (item.textWidth / item.columnNum > item.blockWidth - mBlockLeftPadding - mBlockRightPadding
                        && textSize > sizeStep) {
                    textSize -= sizeStep;
                    textPaint.setTextSize(textSize);
                    item.textWidth = textPaint.measureText(item.text);
                }
                // The metrics are read after the final size, so the vertical placement matches the
                // shrunk text.
                fontMetrics = textPaint.getFontMetrics();

                //因为坐标点是基于文字左下角的，所以需要处理
                float baseLine = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;

                float baseX = 0;
                float baseY = 0;
                float bottom = fontMetrics.bottom;
                float top = fontMetrics.top;
                //以单个元素左顶点作为参考点的对齐方式
                float calculateCenter = (mBlockWidth * item.columnNum - item.textWidth - lineOffset * 2) / 2;
                float calculateRight = mBlockWidth * item.columnNum - item.textWidth - lineOffset;
                float fontHeight = bottom - top;
                float tempHeightTop = baseLine - top;
                float tempHeightCenter = baseLine - top;
                float tempHeightBottom = baseLine - top;
                float calculateTop = tempHeightTop + lineOffset + fontHeight;
                // mBlockHeight * item.rowNum / 2 is integer arithmetic, so an odd height such as
                // 75 contributes 37.
                float calculateCenterV = tempHeightCenter + mBlockHeight * item.rowNum / 2 + lineOffset;
                float calculateBottom = tempHeightBottom + mBlockHeight * item.rowNum - fontHeight - lineOffset;
                //处理文字位置
                switch (textGravity) {
                    // The left, centre or right choice sets baseX and the top, centre or bottom
                    // choice sets baseY; the default case repeats LEFT_TOP.
                    case LEFT_TOP:
                        baseX = offsetX + (mBlockLeftPadding + lineOffset);
                        baseY = offsetY + (calculateTop + mBlockTopPadding);
                        break;
                    case CENTER_TOP:
                        baseX = offsetX + calculateCenter;
                        baseY = offsetY + (calculateTop + mBlockTopPadding);
                        break;
                    case RIGHT_TOP:
                        baseX = offsetX + calculateRight - mBlockRightPadding;
                        baseY = offsetY + (calculateTop + mBlockTopPadding);
                        break;
                    case LEFT_CENTER:
                        baseX = offsetX + (mBlockLeftPadding + lineOffset);
                        baseY = offsetY + calculateCenterV;
                        break;
                    case CENTER_CENTER:
                        baseX = offsetX + calculateCenter;
                        baseY = offsetY + calculateCenterV;
                        break;
                    case RIGHT_CENTER:
                        baseX = offsetX + calculateRight - mBlockRightPadding;
                        baseY = offsetY + calculateCenterV;
                        break;
                    case LEFT_BOTTOM:
                        baseX = offsetX + (mBlockLeftPadding + lineOffset);
                        baseY = offsetY + (calculateBottom - mBlockBottomPadding);
                        break;
                    case CENTER_BOTTOM:
                        baseX = offsetX + calculateCenter;
                        baseY = offsetY + (calculateBottom - mBlockBottomPadding);
                        break;
                    case RIGHT_BOTTOM:
                        baseX = offsetX + calculateRight - mBlockRightPadding;
                        baseY = offsetY + (calculateBottom - mBlockBottomPadding);
                        break;
                    default:
                        baseX = offsetX + (mBlockLeftPadding + lineOffset);
                        baseY = offsetY + (calculateTop + mBlockTopPadding);
                }
                if (!TextUtils.isEmpty(item.text)) {
                    canvas.drawText(item.text, 0, item.text.length(), baseX, baseY, textPaint);
                }
            }else if(!TextUtils.isEmpty(item.text) && item.fontType==AUTO_NEXT_ROW){
                // ALIGN_OPPOSITE aligns each line to the end side of the span; the spacing
                // multiplier 1.0 and extra spacing 0 keep normal line height.
                StaticLayout staticLayout = new StaticLayout(item.text, textPaint
                        , mBlockWidth * item.columnNum,
                        Layout.Alignment.ALIGN_OPPOSITE, 1.0F, 0.0F, true);
                // The translate lets the layout draw at its own origin, the cell's top-left
                // corner. The restore is needed, otherwise every later item would be offset as
                // well.
                canvas.save();
                canvas.translate(offsetX, offsetY);
                staticLayout.draw(canvas);
                canvas.restore();//别忘了restore
            }

        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpec;
        if (widthMode == MeasureSpec.EXACTLY) {
            widthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.getSize(widthMeasureSpec));
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec((int) (mBlockWidth * columnTotalNum + linePaint.getStrokeWidth() * 2), MeasureSpec.EXACTLY);
        }
        // The height is always forced to EXACTLY: rows × block height plus two strokes, for
        // example 4 × 75 + 2 = 302 px.
        int heightSize = (int) (mBlockHeight * rowTotalNum + linePaint.getStrokeWidth() * 2);
        setMeasuredDimension(widthSpec
                , MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
    }

    /**
     * 设置绘制数据
     *
     * @param data      绘制数据集合
     * @param rowNum    绘制行数
     * @param columnNum 绘制列数
     */
    public void setData(List<TableItem> data, int rowNum, int columnNum) {
        // Null data leaves the view empty but keeps the previous row and column totals, because
        // they are updated only inside the non-null branch.
        drawItemList.clear();
        if (data != null) {
            for (TableItem tableItem : data) {
                // Only layout, text and style fields are copied; mark and sourceData stay on the
                // TableItem.
                DrawItem item = new DrawItem();
                item.axisX = tableItem.getAxisX();
                item.axisY = tableItem.getAxisY();
                item.background = tableItem.getBackground();
                item.blockHeight = tableItem.getBlockHeight();
                item.blockWidth = tableItem.getBlockWidth();
                item.columnNum = tableItem.getColumnNum();
                item.rowNum = tableItem.getRowNum();
                item.textColor = tableItem.getTextColor();
                item.textGravity = tableItem.getTextGravity();
                item.textSize = tableItem.getTextSize();
                item.text = tableItem.getText();
                item.fontType=tableItem.getFontType();
                drawItemList.add(item);
            }

            // The totals come from the caller, not from the items. They must match the items,
            // since they set the column width and decide which cells count as full-width or
            // right-edge cells.
            this.columnTotalNum = columnNum;
            this.rowTotalNum = rowNum;
        }
        // A layout pass is needed because the measured height depends on rowTotalNum, and
        // invalidate() redraws the new cells.
        requestLayout();
        invalidate();
    }


    /**
     * 绘制实体对象
     */
    public static class DrawItem {

        /**
         * 起始点X轴坐标
         */
        public int axisX;

        /**
         * 起始点Y轴坐标
         */
        public int axisY;

        /**
         * 一个元素的宽度
         */
        public int blockWidth;

        /**
         * 一个元素高度
         */
        public int blockHeight;
        /**
         * 包含行数
         */
        public int rowNum;

        /**
         * 包含列数
         */
        public int columnNum;
        /**
         * 显示的文字
         */
        public String text;
        /**
         * 文字颜色
         */
        public int textColor;

        /**
         * 文字大小
         */
        public int textSize;

        /**
         * 背景色
         */
        public int background;
        /**
         * 文字显示位置
         */
        public int textGravity;

        /**
         * 文本宽度
         */
        public float textWidth;

        /**
         * 字体类型
         */
        public int fontType;

        /**
         * Only TableView creates these. Its public fields are changed during drawing: blockWidth,
         * blockHeight and textWidth.
         */
        private DrawItem() {
        }
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Passing null restores the normal View touch dispatch.
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * col and row are truncated grid indices and are not range-checked against the totals. A
         * release after dragging outside the view can report indices beyond the grid.
         */
        void onItemClick(int col, int row, float rawY);
    }


}
