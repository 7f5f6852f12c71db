/*
 * Holds one selectable option: a display name, a drawable resource id and an integer function id
 * taken from the FUNCTION_ constants. The OrderFunction annotation lists those constants so
 * Android lint can flag an itemId outside the set; with SOURCE retention it leaves nothing at
 * runtime, so the fields stay plain ints. Callers build an Option through the constructor, read it
 * back through the getters, and can relabel it or point it at another function through the
 * setters.
 */
package net.zennelia.admin.module.more;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Option {
    /**
     * The ids run from 1 to 25 with no gaps or repeats, so a handler can switch on them. A new
     * function needs the next unused number and must also be added to the OrderFunction list, or
     * annotated parameters will reject it.
     */
    public static final int FUNCTION_EDIT = 1;
    public static final int FUNCTION_PAY = 2;
    public static final int FUNCTION_COPY = 3;
    public static final int FUNCTION_PRINT_ORDER = 4;
    public static final int FUNCTION_REMARK = 5;
    public static final int FUNCTION_SHARE = 6;
    public static final int FUNCTION_ORDER_STATUS = 7;
    public static final int FUNCTION_CREATE_TIME = 8;
    public static final int FUNCTION_CANCEL_RELEVANCE = 9;
    public static final int FUNCTION_TAG = 10;
    public static final int FUNCTION_COMPLETE = 11;
    public static final int FUNCTION_PRINT_LOGISTICS = 12;
    public static final int FUNCTION_DELETE = 13;
    public static final int FUNCTION_STIKER_LOGISTICS=14;
    public static final int FUNCTION_SHARE_WEIXIN=15;
    public static final int FUNCTION_SHARE_ORDER=16;
    public static final int FUNCTION_SHARE_MORE=17;
    public static final int FUNCTION_ATTCHMENT=18;
    public static final int FUNCTION_CHANGE_FLOW_CTIME =19;//更改流水时间
    public static final int FUNCTION_SHARE_LONG_PIC=20;//分享长图
    public static final int FUNCTION_SHARE_PDF=21;//分享PDF
    public static final int FUNCTION_SHARE_EXCEL=22;//分享EXCEL
    public static final int FUNCTION_PRE_SELL_ORDER_SHIP =23;//预售订单立即发货
    public static final int FUNCTION_PRE_BUY_ORDER_RECEIVE =24;//预售订单立即收货
    public static final int FUNCTION_SHARE_PICKING_LIST =25;//分享拣货单

    /**
     * The comma after the last constant is legal in an annotation array initializer and does not
     * add an element.
     */
    @IntDef({FUNCTION_EDIT,
            FUNCTION_PAY,
            FUNCTION_COPY,
            FUNCTION_PRINT_ORDER,
            FUNCTION_REMARK,
            FUNCTION_SHARE,
            FUNCTION_ORDER_STATUS,
            FUNCTION_CREATE_TIME,
            FUNCTION_CANCEL_RELEVANCE,
            FUNCTION_TAG,
            FUNCTION_COMPLETE,
            FUNCTION_PRINT_LOGISTICS,
            FUNCTION_DELETE,
            FUNCTION_STIKER_LOGISTICS,
            FUNCTION_SHARE_WEIXIN,
            FUNCTION_SHARE_ORDER,
            FUNCTION_SHARE_MORE,
            FUNCTION_ATTCHMENT,
            FUNCTION_CHANGE_FLOW_CTIME,
            FUNCTION_SHARE_LONG_PIC,
            FUNCTION_SHARE_PDF,
            FUNCTION_SHARE_EXCEL,
            FUNCTION_PRE_SELL_ORDER_SHIP,
            FUNCTION_PRE_BUY_ORDER_RECEIVE,
            FUNCTION_SHARE_PICKING_LIST,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderFunction {
    }

    private String name;
    /**
     * The value is a resource id that must be resolved through Resources, not a loaded image.
     */
    @DrawableRes
    private int res;
    private String icon;
    private int itemId;

    public Option(String name, @DrawableRes int res, @OrderFunction int itemId) {
        this.name = name;
        this.res = res;
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }

    /**
     * The annotation keeps lint checks on later changes to the function id as well.
     */
    public void setItemId(@OrderFunction int itemId) {
        this.itemId = itemId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRes(@DrawableRes int res) {
        this.res = res;
    }
}
