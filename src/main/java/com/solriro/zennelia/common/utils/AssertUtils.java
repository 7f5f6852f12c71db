package com.solriro.zennelia.common.utils;

/**
 * Preconditions 工具类
 *
 */
public class AssertUtils {
    /**
     * 校验参数
     *
     * @param condition condition
     * @param message   message
     */
    public static void assertArgumentTrue(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * 校验参数
     *
     * @param condition condition
     * @param message   message
     */
    public static void assertArgumentFalse(boolean condition, String message) {
        if (condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * 校验参数
     *
     * @param string  string
     * @param message message
     */
    public static void assertArgumentNotEmpty(String string, String message) {
        // Trims first, so a string made only of whitespace counts as empty and throws.
        if (string == null || string.trim().isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * 校验参数
     *
     * @param string    string
     * @param maxLength maxLength
     * @param message   message
     */
    public static void assertArgumentLength(String string, int maxLength, String message) {
        // The string must not be null. Length is measured after trimming, so "  ab " counts as 2.
        if (string.trim().length() > maxLength) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * 校验参数
     *
     * @param string    string
     * @param minLength minLength
     * @param maxLength maxLength
     * @param message   message
     */
    public static void assertArgumentLength(String string, int minLength, int maxLength, String message) {
        // Both bounds are inclusive and use the trimmed length. With min 2 and max 4, "ab" and
        // "abcd" pass.
        int length = string.trim().length();
        if (length < minLength || length > maxLength) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * 校验参数
     *
     * @param source  source
     * @param target  target
     * @param message message
     */
    public static void assertArgumentEquals(Object source, Object target, String message) {
        // Uses source.equals(target), so source must not be null, and the result follows the
        // source type's equals.
        if (!source.equals(target)) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * 校验参数
     *
     * @param source  source
     * @param target  target
     * @param message message
     */
    public static void assertArgumentNotEquals(Object source, Object target, String message) {
        // Throws only when source.equals(target) is true, so source must not be null.
        if (source.equals(target)) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * 校验参数
     *
     * @param object  object
     * @param message message
     */
    public static void assertArgumentNotNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * 校验参数
     *
     * @param source  source
     * @param min     min
     * @param max     max
     * @param message message
     */
    public static void assertArgumentRange(int source, int min, int max, String message) {
        // Both ends are inclusive. With min 1 and max 10, both 1 and 10 pass.
        if (source < min || source > max) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * 校验参数
     *
     * @param source  source
     * @param min     min
     * @param max     max
     * @param message message
     */
    public static void assertArgumentRange(long source, long min, long max, String message) {
        if (source < min || source > max) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * 校验参数
     *
     * @param source  source
     * @param min     min
     * @param max     max
     * @param message message
     */
    public static void assertArgumentRange(float source, float min, float max, String message) {
        if (source < min || source > max) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * 校验参数
     *
     * @param source  source
     * @param min     min
     * @param max     max
     * @param message message
     */
    public static void assertArgumentRange(double source, double min, double max, String message) {
        if (source < min || source > max) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * These throw UnsupportedOperationException rather than IllegalArgumentException, so callers
     * can tell a refused operation apart from a bad argument.
     */
    public static void assertUnsupportedOperationTrue(boolean condition, String message) {
        if (!condition) {
            throw new UnsupportedOperationException(message);
        }
    }

    public static void assertUnsupportedOperationFalse(boolean condition, String message) {
        if (condition) {
            throw new UnsupportedOperationException(message);
        }
    }

    /**
     * These throw IllegalStateException, for when the object's current state forbids the call
     * rather than an argument being bad.
     */
    public static void assertStateTrue(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void assertStateFalse(boolean condition, String message) {
        if (condition) {
            throw new IllegalStateException(message);
        }
    }
}
