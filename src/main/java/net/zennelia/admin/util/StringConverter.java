package net.zennelia.admin.util;

/**
 * 把对象转成要显示的文字
 */
public interface StringConverter<T> {
    String toString(T value);
}
