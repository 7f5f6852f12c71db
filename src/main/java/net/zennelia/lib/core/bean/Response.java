/*
 * Carries the numeric result code and message of a server reply and sorts the code into outcomes:
 * plain success and the three update codes count as success, while two print codes tell the caller
 * to pick another printer. Subclasses add their payload beside these two fields.
 */
package net.zennelia.lib.core.bean;

public class Response {
    public int err;
    public String msg;

    public int getCode() {
        return err;
    }

    public String getMessage() {
        return msg;
    }

    /**
     * True for 0 and for 7001, 7002 and 7003, so a reply asking for an update still passes as a
     * success; any other code, such as 6041, is a failure.
     */
    public boolean isSuccess() {
        return err == CODE.SUCCESS ||
                err == CODE.UPDATE_FORCE ||
                err == CODE.UPDATE_PROMPT ||
                err == CODE.UPDATE;
    }

    /**
     * Only 6040 and 6140 return true; 6041 and 1005 do not.
     */
    public boolean needReselectPrinter() {
        return err == CODE.ORDER_ERR_PRINT || err == CODE.UN_SUPPORT_PRINT;
    }

    public interface CODE {
        int UPDATE = 7003;
        int UPDATE_PROMPT = 7002;
        int UPDATE_FORCE = 7001;
        int SUCCESS = 0;
        int EYE_NO_IDENTIFICATION = 6302;
        int UN_SUPPORT_PRINT = 6140;
        int ORDER_ERR_PRINT = 6040;
        int EYE_PERMISSION_EXPIRED = 6310;//眼镜店过期
        int DATA_ARCHIVE_ERROR = 10002;
        int UN_SUPPORT_PRINT_LOGISTICS = 1005;
        int GOODS_RM = 1000;
        int ERR_CUSTOMER_DEL = 3625;
        int PHONE_NUMBER_DUPLICATE = 6054;
        int PLACE_ORDER_CUSTOMER_DEBT_LIMIT = 6050;
        int SYSTEM_MAINTENANCE = 10000;
        int PRINTER_OFFLINE = 6041;//打印机关机
        int INVALID = 6011;
        int INVALID_ZENNELIA = 6091;
        int SHOP_ENABLE = 6130;
        int PRINT_TAG_SHOP_MISS = 6127;
        int ORDER_ERR_NOT_EXIST = 6022;
        int SHOP_EXPIRED = 6131;
        int ORDER_ERR_PRICE_CHANGE = 9999;
    }
}
