/*
 * Integer keys passed to DateRangeChooser.setViewType, one per screen. DataManager saves and
 * restores that screen's three button presets under the key. Zero is not used, because the chooser
 * skips saving when viewType is 0.
 */
package net.zennelia.admin.widget.daterangechooser;

public final class DateRangeUseViewTypeKt {
    public static final int VIEW_GOODS_FRAGMENT = 1;//商品
    public static final int VIEW_CUSTOM_FRAGMENT = 2;//客户
    public static final int VIEW_ORDER_FRAGMENT = 3;//单据
    public static final int VIEW_FLOW_FRAGMENT = 4;//流水
    public static final int VIEW_RESERVATION_FRAGMENT = 5;//预约单
    public static final int VIEW_GOODS_ANALYSIS_ACTIVITY = 6;
    public static final int VIEW_CASH_HISTORY_ACTIVITY = 7;//现金流水
    public static final int VIEW_GOODS_HISTORY_ACTIVITY = 8;//商品流水
    public static final int VIEW_STATEMENT_ACTIVITY = 9;
    public static final int VIEW_TRADE_HISTORY_ACTIVITY = 10;//订单
    /**
     * Values are not declared in numeric order; 15 and 16 sit among the lower numbers.
     */
    public static final int VIEW_RESERVATION_FRAGMENT_2 = 15;//会员预约


    public static final int VIEW_BASE_MANAGE_GOODS_DETAIL_ACTIVITY = 11;//商品详情
    public static final int VIEW_BASE_MANAGE_GOODS_DETAIL_ACTIVITY_2 = 12;//商品详情

    public static final int VIEW_BASE_RESERVATION_ACTIVITY = 12;//预约单
    public static final int VIEW_STATEMENT_ORDER_ACTIVITY = 13;//日结报表
    public static final int VIEW_TRANSFER_ORDER_PRODUCT = 14;//移库选项
    public static final int VIEW_CASH_HISTORY_ACTIVITY_2 = 16;//收银记录

}
