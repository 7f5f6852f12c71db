/*
 * Answers the Permission checks straight from DataManager's environment. It fetches the
 * environment again on every call instead of holding a snapshot, so each answer reflects the
 * environment at the moment of asking. Unlike PermissionDataCenter, it applies no admin override,
 * and its goods info check reads a flag of its own instead of combining the two goods edit checks.
 * The three display checks, for customer phone numbers, supplier phone numbers and document
 * prices, always return true.
 */
package net.zennelia.admin.config.impl;

import net.zennelia.admin.config.Permission;
import net.zennelia.admin.core.DataManager;

public final class PermissionStartup implements Permission {


	@Override
	public boolean isAllowAccessSupplierInfo() {
		return DataManager.getInstance().getEnvironment().isAllowAccessSupplierInfo();
	}

	@Override
	public boolean isAllowClientCash() {
		return DataManager.getInstance().getEnvironment().isAllowClientCash();
	}

	@Override
	public boolean isAllowEditOrder() {
		return DataManager.getInstance().getEnvironment().getEditDoc();
	}

	@Override
	public boolean isDeleteCustomerEnable() {
		return DataManager.getInstance().getEnvironment().isDeleteCustomerEnable();
	}

	@Override
	public boolean isDeleteGoodsEnable() {
		return DataManager.getInstance().getEnvironment().isDeleteGoodsEnable();
	}

	@Override
	public boolean isDeleteOrderEnable() {
		return DataManager.getInstance().getEnvironment().isDeleteOrderEnable();
	}

	@Override
	public boolean isDeletePaymentEnable() {
		// Payment deletion maps to the environment's flow delete flag.
		return DataManager.getInstance().getEnvironment().isDeleteFlowEnable();
	}

	@Override
	public boolean isDeleteSupplierEnable() {
		return DataManager.getInstance().getEnvironment().isDeleteSupplierEnable();
	}

	@Override
	public boolean isEditClientPointEnable() {
		return DataManager.getInstance().getEnvironment().getEditClientPoint();
	}

	@Override
	public boolean isEditGoodsBasicEnable() {
		return DataManager.getInstance().getEnvironment().isEditGoodsBasicEnable();
	}

	@Override
	public boolean isEditGoodsInfo() {
		// Taken from its own environment flag, not derived from isEditGoodsBasicEnable or
		// isEditGoodsStockEnable.
		return DataManager.getInstance().getEnvironment().getEditGoodsInfo();
	}

	@Override
	public boolean isEditGoodsStockEnable() {
		return DataManager.getInstance().getEnvironment().isEditGoodsStockEnable();
	}

	@Override
	public boolean isModifyEnable() {
		return DataManager.getInstance().getEnvironment().modifyEnable();
	}

	@Override
	public boolean isUpdateDocCTimeEnable() {
		return DataManager.getInstance().getEnvironment().updateDocCtimeEnable();
	}

	@Override
	public boolean isUpdatePaymentCTimeEnable() {
		return DataManager.getInstance().getEnvironment().isUpdatePaymentCtime();
	}

	@Override
	public boolean isViewClientInfoEnable() {
		return DataManager.getInstance().getEnvironment().getViewClientInfo();
	}

	@Override
	public boolean isViewCustomerTradeEnable() {
		// Customer trade viewing maps to the environment's clientConDataEnable flag.
		return DataManager.getInstance().getEnvironment().clientConDataEnable();
	}

	@Override
	public boolean isViewGoodsTradeRecordEnable() {
		return DataManager.getInstance().getEnvironment().goodsTranRecordEnable();
	}

	/**
	 * No environment flag is consulted for these display checks.
	 */
	@Override
	public boolean isShowCustomerPhoneNumber() {
		return true;
	}

	@Override
	public boolean isShowDocPrice() {
		return true;
	}

	@Override
	public boolean isShowSupplierPhoneNumber() {
		return true;
	}
}
