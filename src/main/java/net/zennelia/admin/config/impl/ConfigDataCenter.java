/*
 * Answers the ConfigInter settings by looking up named switches in the attribute array that
 * DataCenterManager supplies when the object is built.
 */
package net.zennelia.admin.config.impl;

import com.solriro.common.gmbase.bean.AttributeConfigArray;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.config.inter.ConfigInter;

import org.jetbrains.annotations.NotNull;

public final class ConfigDataCenter implements ConfigInter {
	@NotNull
	private final AttributeConfigArray attributeConfigArray;

	public ConfigDataCenter() {

		// The reference is taken once here. If DataCenterManager later hands out a different
		// array, this object keeps reading the old one.
		this.attributeConfigArray = DataCenterManager.INSTANCE.getAttributeConfigArray();


	}


	@Override
	public boolean isOrderListNumShowX1() {
		return attributeConfigArray.getSwitchByKey("allow_show_quantity_x1_doc_list");
	}

	@Override
	public boolean isReturnedItemsDeduction() {
		return attributeConfigArray.getSwitchByKey("returned_items_deduction");
	}
}
