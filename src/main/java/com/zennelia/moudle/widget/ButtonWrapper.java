/*
 * Pairs one data value with a display type for a single AttributeShowView button, and gives
 * factories that wrap one value, or each value of an array, under one type. The four button types
 * are negative constants. BUTTON_THREE is the column count that AttributeShowView compares with
 * its span count to choose an item layout.
 */
package com.zennelia.moudle.widget;

import androidx.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     按钮包装类，用于{@link AttributeShowView}，以标识按钮上显示的数据和状态。
 * </p>
 *
 */
public class ButtonWrapper<T> implements Serializable{
    public static final int BUTTON_GRAY = -1; // 灰色背景，白色字体
    public static final int BUTTON_BLUE = -2; // 蓝色背景，白色字体
    public static final int BUTTON_PLUS = -3; // +号按钮
    public static final int BUTTON_DEFAULT = -4; // 默认白色背景，灰色字体

    // 网格列数，如3是颜色尺码的3列布局
    public static final int BUTTON_THREE = 3;
    public static final int BUTTON_FIVE = 5;

    /**
     * Serialization succeeds only if data is itself serializable or null.
     */
    public T data;
    /**
     * Must be one of the four ButtonType values to be drawn; AttributeShowView throws on any other
     * value.
     */
    public int type;

    // 按钮类型，用来显示或标识不同背景和字体颜色
    @IntDef({BUTTON_GRAY,BUTTON_BLUE, BUTTON_PLUS, BUTTON_DEFAULT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonType{}

    // 按钮的列数类型
    @IntDef({BUTTON_THREE,BUTTON_FIVE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonNum{}

    public ButtonWrapper() {
    }

    public ButtonWrapper(T data, int type) {
        this.data = data;
        this.type = type;
    }

    /**
     * 静态工厂方法，创建一个ButtonWrapper对象
     * @param type ButtonWrapper 类型
     * @param data 数据
     * @param <T> 泛型类型
     * @return 一个新对象ButtonWrapper
     */
    public static <T> ButtonWrapper<T> of(int type, T data) {
        return new ButtonWrapper<T>(data, type);
    }

    /**
     * 静态工厂方法，把数据转化为一个ButtonWrapper集合
     * @param type ButtonWrapper 类型
     * @param array 数据
     * @param <T> 泛型类型
     * @return  ButtonWrapper集合
     */
    public static <T> List<ButtonWrapper<T>> ofList(int type, T... array) {
        List<ButtonWrapper<T>> buttonWrappers = new ArrayList<>();
        // Every element gets the same type; an empty array gives an empty list.
        for (T t : array) {
            buttonWrappers.add(of(type, t));
        }
        return buttonWrappers;
    }

    /**
     * Equality and hashCode both use data and type, so changing the type through the setters while
     * the wrapper sits in a hashed set or map breaks lookups for it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ButtonWrapper<?> that = (ButtonWrapper<?>) o;

        if (type != that.type) return false;
        return data != null ? data.equals(that.data) : that.data == null;
    }

    public T getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Null data contributes 0 before the type is mixed in with the 31 multiplier.
        int result = data != null ? data.hashCode() : 0;
        result = 31 * result + type;
        return result;
    }

    public boolean isBlue() {
        return type == BUTTON_BLUE;
    }

    public boolean isDefault() {
        return type == BUTTON_DEFAULT;
    }

    public boolean isGray() {
        return type == BUTTON_GRAY;
    }

    /**
     * 判断是否为指定类型
     * @param types 类型参数 {@link ButtonType}
     * @return 指定类型返回true，否则false
     */
    public boolean isTypeEquals(@ButtonType int... types){
        // Returns true on the first match; with no arguments the loop never runs and the result is
        // false.
        for (int type : types) {
            if (this.type == type)
                return true;
        }
        return false;
    }

    public void setButtonBlue() {
        this.type = BUTTON_BLUE;
    }

    public void setButtonDefault() {
        this.type = BUTTON_DEFAULT;
    }

    public void setButtonGray() {
        this.type = BUTTON_GRAY;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

}
