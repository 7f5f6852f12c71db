/*
 * Answers each Permission check from the user's permission switch array, which is fetched from
 * DataCenterManager once per instance. Most methods read a single named switch. Four checks
 * (client points, basic goods edit, goods stock edit and client info) also pass when DataManager's
 * environment reports an admin. The goods info check combines the two goods edit checks.
 */
package net.zennelia.admin.config.impl;

import com.solriro.common.gmbase.bean.UserPermissionArray;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.config.Permission;
import net.zennelia.admin.core.DataManager;

import org.jetbrains.annotations.NotNull;

public final class PermissionDataCenter implements Permission {
	@NotNull
	private final UserPermissionArray userPermissionArray;


	public PermissionDataCenter() {
		// The array is fetched once, at construction. Because ConfigCenterManager.getPermission
		// builds a new instance on every call, each caller sees the array as it stood at that
		// call.
		this.userPermissionArray = DataCenterManager.INSTANCE.getUserPermissionArray();
	}

	@Override
	public boolean isAllowAccessSupplierInfo() {
		return userPermissionArray.getSwitchByKey("view_supplier");
	}

	@Override
	public boolean isAllowClientCash() {
		return userPermissionArray.getSwitchByKey("allow_client_cashier");
	}

	@Override
	public boolean isAllowEditOrder() {
		return userPermissionArray.getSwitchByKey("edit_doc");
	}

	@Override
	public boolean isDeleteCustomerEnable() {
		return userPermissionArray.getSwitchByKey("delete_customer");
	}

	@Override
	public boolean isDeleteGoodsEnable() {
		return userPermissionArray.getSwitchByKey("delete_goods");
	}

	@Override
	public boolean isDeleteOrderEnable() {
		return userPermissionArray.getSwitchByKey("delete_doc");
	}

	@Override
	public boolean isDeletePaymentEnable() {
		return userPermissionArray.getSwitchByKey("delete_payment");
	}

	@Override
	public boolean isDeleteSupplierEnable() {
		return userPermissionArray.getSwitchByKey("delete_supplier");
	}

	@Override
	public boolean isEditClientPointEnable() {
		// The switch is checked first. The environment's admin flag is consulted only when the
		// switch is false, and then it grants the permission anyway.
		return userPermissionArray.getSwitchByKey("edit_client_point") || DataManager.getInstance().getEnvironment().isAdmin();
	}

	@Override
	public boolean isEditGoodsBasicEnable() {
		return userPermissionArray.getSwitchByKey("permission_product_edit_profile") || DataManager.getInstance().getEnvironment().isAdmin();
	}

	@Override
	public boolean isEditGoodsInfo() {
		// Passes when either goods edit check passes, so an admin always gets it through those two
		// checks' admin overrides. For example, stock false and basic true gives true.
		return isEditGoodsStockEnable() || isEditGoodsBasicEnable();
	}

	@Override
	public boolean isEditGoodsStockEnable() {
		return userPermissionArray.getSwitchByKey("permission_product_edit_photo_stock_barcode") || DataManager.getInstance().getEnvironment().isAdmin();
	}

	@Override
	public boolean isModifyEnable() {
		return userPermissionArray.getSwitchByKey("modify");
	}

	@Override
	public boolean isShowCustomerPhoneNumber() {
		return userPermissionArray.getSwitchByKey("view_customer_phone_number");
	}

	@Override
	public boolean isShowDocPrice() {
		return userPermissionArray.getSwitchByKey("show_doc_price");
	}

	@Override
	public boolean isShowSupplierPhoneNumber() {
		// Supplier phone numbers are stored in the switch array under the vendor key.
		return userPermissionArray.getSwitchByKey("view_vendor_phone_number");
	}

	@Override
	public boolean isUpdateDocCTimeEnable() {
		return userPermissionArray.getSwitchByKey("update_doc_ctime");
	}

	@Override
	public boolean isUpdatePaymentCTimeEnable() {
		return userPermissionArray.getSwitchByKey("update_payment_ctime");
	}

	@Override
	public boolean isViewClientInfoEnable() {
		// As with the goods edit checks, an admin passes even when the switch is off.
		return userPermissionArray.getSwitchByKey("view_client_info") || DataManager.getInstance().getEnvironment().isAdmin();
	}

	@Override
	public boolean isViewCustomerTradeEnable() {
		return userPermissionArray.getSwitchByKey("view_customer_trade");
	}

	@Override
	public boolean isViewGoodsTradeRecordEnable() {
		return userPermissionArray.getSwitchByKey("view_goods_trade");
	}
}
