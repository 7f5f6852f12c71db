/*
 * Int constants for list item kinds and client types; DebtDetailResponse.isSupply compares against
 * TYPE_SUPPLIER.
 */
package net.zennelia.lib.core.bean;

public final class CustomerInfoBeanKt {

    /**
     * 普通Item项目
     */
    public static final int NORMAL_ITEM = 0;

    /**
     * 列表头部项目
     */
    public static final int HEAD_ITEM = 1;

    public static final int TYPE_CUSTOMER = 1;

    public static final int TYPE_SUPPLIER = 2;
}
