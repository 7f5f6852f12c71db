/*
 * Generic wrapper around a result payload with a numeric code, a message and debug text.
 */
package net.zennelia.lib.core.bean;

public class BaseResponse<T> {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = -1;

    private int    code;
    private T      result;
    private String message;
    private String debug;

    /**
     * Static factory that sets code, result and message; debug is not set here and stays null.
     */
    public static <E> BaseResponse<E> create(E data, int code, String message) {
        BaseResponse<E> response = new BaseResponse<>();
        response.code = code;
        response.result = data;
        response.message = message;
        return response;
    }

    public int getCode() {
        return code;
    }

    public String getDebug() {
        return debug;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    /**
     * Any code other than 0 counts as failure, not only CODE_FAILED (-1).
     */
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
