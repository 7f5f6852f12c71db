package com.solriro.common.keyboard;

/**
 * 数字键盘配置，由 DigitalKeyBoardConfigBuilder 创建
 */
public class DigitalKeyBoardConfig {

    /**
     * KeyBoardNumberType 中的值
     */
    private final int type;
    /**
     * 是否显示 + - x = 运算符
     */
    private final boolean hasOperation;
    /**
     * 小数位数，-1 表示不限制
     */
    private final int precision;

    DigitalKeyBoardConfig(int type, boolean hasOperation, int precision) {
        this.type = type;
        this.hasOperation = hasOperation;
        this.precision = precision;
    }

    public int getType() {
        return type;
    }

    public boolean isHasOperation() {
        return hasOperation;
    }

    public int getPrecision() {
        return precision;
    }
}
