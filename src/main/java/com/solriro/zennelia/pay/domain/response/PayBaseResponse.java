/*
 * Generic envelope for every payment endpoint's reply: an integer status code, a message and a
 * typed result. Success depends only on the code being CODE_SUCCESS; the refund constants name
 * specific failure codes the server can return.
 */
package com.solriro.zennelia.pay.domain.response;

public class PayBaseResponse<T> {

    public static final int CODE_SUCCESS = 0;//操作成功
    public static final int CODE_FAILED = -1;//操作失败

    public static final int REFUND_TYPE_MISTAKE = 6090;//有问题的交易记录

    public static final int REFUND_TYPE_INVALID = 6089;//无效的交易记录

    public static final int REFUND_ALREADY_AGAIN = 6202;//已经退过一次款了

    public static final int REFUND_TYPE_ERROR = 6203;//退款类型错误

    public static final int REFUND_TIME_OUT = 6201;//超过退款有效期

    public static final int REFUND_NEED_VERIFY_CODE = 6200;//需要验证码

    public static final int REFUND_TYPE_FAULT = 6099; // 交易单有误

    /**
     * 操作结果状态码
     */
    private int err;

    /**
     * 结果描述
     */
    private String msg;

    /**
     * 公用返回
     */
    private T result;


    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }


    /**
     * Exposes the err field as getCode, and getMessage below exposes msg, so callers never see the
     * raw field names.
     */
    public int getCode() {
        return err;
    }

    public String getMessage() {
        return msg;
    }

    /**
     * For example, err 6202 (REFUND_ALREADY_AGAIN) and err -1 both give false; only 0 gives true.
     */
    public boolean isSuccess() {
        return err == CODE_SUCCESS;
    }

    /**
     * Builds an envelope directly rather than through deserialisation, setting all three fields
     * from the arguments.
     */
    public static <E> PayBaseResponse<E> create(E result, int err, String msg) {
        PayBaseResponse<E> response = new PayBaseResponse<>();
        response.err = err;
        response.result = result;
        response.msg = msg;
        return response;
    }


}
