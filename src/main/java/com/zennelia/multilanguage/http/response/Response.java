/*
 * Holds the status code and message shared by API responses and decides whether a code counts as
 * success.
 */
package com.zennelia.multilanguage.http.response;

public class Response {

    public interface CODE{
        int SUCCESS = 0;
        int INVALID = 6011;
        int EYE_PERMISSION_EXPIRED = 6310; //视光权限过期
        int EYE_NO_IDENTIFICATION = 6302;

        int PRINTER_OFFLINE = 6041;//打印机离线
        int ORDER_ERR_PRINT = 6040;//打印订单异常

        int ORDER_ERR_NOT_EXIST = 6022;//订单不存在
        int ORDER_ERR_PRICE_CHANGE = 9999;//订单价格发生变化
        int GOODS_RM = 1000;//移除
        int INVALID_ZENNELIA = 6091;

        int UPDATE_FORCE = 7001; //强制升级
        int UPDATE_PROMPT = 7002; //非强制升级
        int UPDATE = 7003;
        int PHONE_NUMBER_DUPLICATE = 6054;//手机号重复

    }

    public int err;
    public String msg;

    public int getCode() {
        return this.err;
    }

    public String getMessage() {
        return this.msg;
    }

    public boolean isSuccess() {
        // Besides SUCCESS, the three update codes count as success, so a response carrying an
        // update notice is still handled as successful; any other code, such as INVALID, is a
        // failure.
        return err == CODE.SUCCESS ||err == CODE.UPDATE_FORCE ||err== Response.CODE.UPDATE_PROMPT||err== Response.CODE.UPDATE; // success
    }
}
