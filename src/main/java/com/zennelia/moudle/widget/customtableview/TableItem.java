/*
 * A cell description for a grid table: position and span in grid units, text, text style,
 * background, a Mark and arbitrary source data. Values are collected through the nested Builder,
 * whose setters each return the same builder for chaining. Builder.create() passes the builder to
 * the constructor, which copies every field. TableItem itself exposes only getters.
 * TableView.setData reads these getters into its own draw objects and copies neither mark nor
 * sourceData.
 */
package com.zennelia.moudle.widget.customtableview;

import com.zennelia.domain.response.Mark;

public class TableItem {

    /**
     * 起始点X轴坐标
     */
    private int axisX;

    /**
     * 起始点Y轴坐标
     */
    private int axisY;

    /**
     * 一个元素的宽度
     */
    private int blockWidth;

    /**
     * 一个元素高度
     */
    private int blockHeight;
    /**
     * 包含行数
     */
    private int rowNum;

    /**
     * 包含列数
     */
    private int columnNum;

    /**
     * 显示的文字
     */
    private String text;
    /**
     * 文字颜色
     */
    private int textColor;
    /**
     * 文字大小
     */
    private int textSize;
    /**
     * 背景色
     */
    private int background;
    /**
     * 文字显示位置
     */
    private int textGravity;
    /**
     * 标记文字显示样式
     */
    private Mark mark;

    /**
     * 源数据
     */
    private Object sourceData;
    /**
     * 字体类型
     */
    private int fontType;

    /**
     * Values are copied at construction, so later setter calls on the same builder do not change
     * an item already created; mark and sourceData are copied as references, so the objects
     * themselves stay shared.
     */
    public TableItem(Builder builder) {
        this.text = builder.text;
        this.axisX = builder.axisX;
        this.axisY = builder.axisY;
        this.blockWidth = builder.blockWidth;
        this.blockHeight = builder.blockHeight;
        this.rowNum = builder.rowNum;
        this.columnNum = builder.columnNum;
        this.textColor = builder.textColor;
        this.textSize = builder.textSize;
        this.background = builder.background;
        this.textGravity = builder.textGravity;
        this.mark=builder.mark;
        this.sourceData=builder.sourceData;
        this.fontType=builder.fontType;
    }
    /**
     * Unset int fields stay 0, text, mark and sourceData stay null, and fontType starts as
     * TableView.AUTO_ZOOM_OUT. In TableView a background of 0 is painted white and a gravity of 0
     * falls to the left-top default.
     */
    public static class Builder {

        /**
         * 起始点X轴坐标
         */
        private int axisX;

        /**
         * 起始点Y轴坐标
         */
        private int axisY;

        /**
         * 一个元素的宽度
         */
        private int blockWidth;

        /**
         * 一个元素高度
         */
        private int blockHeight;
        /**
         * 包含行数
         */
        private int rowNum;

        /**
         * 包含列数
         */
        private int columnNum;

        /**
         * 显示的文字
         */
        private String text;
        /**
         * 文字颜色
         */
        private int textColor;
        /**
         * 文字大小
         */
        private int textSize;
        /**
         * 背景色
         */
        private int background;
        /**
         * 文字显示位置
         */
        private int textGravity;
        /**
         * 标记文字显示样式
         */
        private Mark mark;
        /**
         * 源数据
         */
        private Object sourceData;

        /**
         * 字体类型
         */
        private int fontType=TableView.AUTO_ZOOM_OUT;
        public Builder() {
        }

        /**
         * Each call builds a new item from the current values, so one builder can produce a row of
         * cells by changing only setAxisX between calls.
         */
        public TableItem create() {
            return new TableItem(this);
        }

        /**
         * axisX is a column index, not pixels: TableView multiplies it by its computed block
         * width, so axisX 2 with 100 px columns starts at 200 px plus half a line width.
         */
        public Builder setAxisX(int axisX) {
            this.axisX = axisX;
            return this;
        }

        public Builder setAxisY(int axisY) {
            this.axisY = axisY;
            return this;
        }

        public Builder setBackground(int background) {
            this.background = background;
            return this;
        }

        public Builder setBlockHeight(int blockHeight) {
            this.blockHeight = blockHeight;
            return this;
        }

        public Builder setBlockWidth(int blockWidth) {
            this.blockWidth = blockWidth;
            return this;
        }

        /**
         * Number of columns the cell spans. TableView draws a cell whose span equals the table's
         * total column count with only top and bottom lines, and it divides the text width by this
         * value when shrinking text.
         */
        public Builder setColumnNum(int columnNum) {
            this.columnNum = columnNum;
            return this;
        }

        public Builder setMark(Mark mark) {
            this.mark = mark;
            return this;
        }

        public Builder setRowNum(int rowNum) {
            this.rowNum = rowNum;
            return this;
        }

        public Builder setSourceData(Object sourceData) {
            this.sourceData = sourceData;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * Expected to be one of the TableView.GravityType values 1 to 9; any other value,
         * including the builder default 0, is placed as left-top.
         */
        public Builder setTextGravity(int textGravity) {
            this.textGravity = textGravity;
            return this;
        }

        /**
         * Pixel size handed to Paint.setTextSize; with AUTO_ZOOM_OUT it is only the starting size,
         * which may be reduced until the text fits.
         */
        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }
        /**
         * AUTO_ZOOM_OUT keeps the text on one line and shrinks it, AUTO_NEXT_ROW wraps it inside
         * the span width; onDraw has branches for only these two values, so any other value leaves
         * the cell without text.
         */
        public Builder setFontType(int fontType) {
            this.fontType = fontType;
            return this;
        }
    }


    public int getAxisX() {
        return axisX;
    }

    public int getAxisY() {
        return axisY;
    }

    public int getBackground() {
        return background;
    }

    public int getBlockHeight() {
        return blockHeight;
    }

    public int getBlockWidth() {
        return blockWidth;
    }

    public int getColumnNum() {
        return columnNum;
    }

    public int getFontType() {
        return fontType;
    }

    public Mark getMark() {
        return mark;
    }

    public int getRowNum() {
        return rowNum;
    }

    public Object getSourceData() {
        return sourceData;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextGravity() {
        return textGravity;
    }

    public int getTextSize() {
        return textSize;
    }
}
