/*
 * Boolean checks that callers ask before they delete records, edit goods or orders, change
 * creation times, take client cash, or show phone numbers, prices and trade records.
 * PermissionDataCenter and PermissionStartup each answer these checks from a different source.
 */
package net.zennelia.admin.config;

public interface Permission {

	boolean isDeleteOrderEnable();
	boolean isDeleteGoodsEnable();
	boolean isDeleteCustomerEnable();
	boolean isDeleteSupplierEnable();
	boolean isDeletePaymentEnable();

	boolean isEditGoodsInfo();
	boolean isEditGoodsBasicEnable();
	boolean isEditGoodsStockEnable();
	boolean isEditClientPointEnable();
	boolean isUpdateDocCTimeEnable();
	boolean isUpdatePaymentCTimeEnable();

	boolean isAllowEditOrder();
	boolean isAllowClientCash();
	boolean isAllowAccessSupplierInfo();
	boolean isShowCustomerPhoneNumber();
	boolean isShowSupplierPhoneNumber();
	boolean isShowDocPrice();
	boolean isModifyEnable();
	boolean isViewCustomerTradeEnable();
	boolean isViewClientInfoEnable();
	boolean isViewGoodsTradeRecordEnable();

}
