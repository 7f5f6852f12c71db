/*
 * Generic result wrapper holding a status code, a message and a typed payload. The code alone
 * decides success and token expiry, and create is the only shown way to fill the fields.
 */
package com.solriro.alivideo.video.net;

/**
 * 服务器 请求的 json 数据 是 json对象的属性，保存到 Response 中
 */

public class BaseResponse<T> implements Response {

    /**
     * 请求成功
     */
    public static final int CODE_SUCCESS = 0;
    /**
     * 请求失败
     */
    public static final int CODE_FAILED = -1;

    /**
     * token过期
     */
    public static final int CODE_TOKEN_ERROR = 9997;


    private int code;
    private T result;
    private String message;


    public static <T> BaseResponse<T> create(T value, int code, String msg) {
        BaseResponse<T> response = new BaseResponse<>();
        response.code = code;
        response.result = value;
        response.message = msg;
        return response;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public boolean isSuccess() {
        // Only 0 counts as success, so CODE_FAILED and 9997 both read as failures; for example,
        // code 9997 gives isSuccess false and isTokenError true.
        return code == CODE_SUCCESS;
    }

    public boolean isTokenError() {
        return CODE_TOKEN_ERROR == code;
    }

    public T getResult() {
        return result;
    }

    @Override
    public String getMessage() {
        return message;
    }

}
