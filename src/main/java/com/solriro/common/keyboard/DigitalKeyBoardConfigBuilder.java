package com.solriro.common.keyboard;

/**
 * 默认：小数键盘，带运算符，不限制小数位数
 */
public class DigitalKeyBoardConfigBuilder {

    private int type = KeyBoardNumberType.DECIMAL;
    private boolean hasOperation = true;
    private int precision = -1;

    public static DigitalKeyBoardConfigBuilder builder() {
        return new DigitalKeyBoardConfigBuilder();
    }

    public DigitalKeyBoardConfigBuilder setNumberType(@KeyBoardNumberType int type) {
        this.type = type;
        return this;
    }

    public DigitalKeyBoardConfigBuilder setOperation(boolean hasOperation) {
        this.hasOperation = hasOperation;
        return this;
    }

    public DigitalKeyBoardConfigBuilder setPrecision(int precision) {
        this.precision = precision;
        return this;
    }

    public DigitalKeyBoardConfig build() {
        return new DigitalKeyBoardConfig(type, hasOperation, precision);
    }
}
