/*
 * Two on/off settings that ConfigDataCenter implements from named attribute switches.
 */
package net.zennelia.admin.config.inter;

public interface ConfigInter {


	boolean isOrderListNumShowX1();

	boolean isReturnedItemsDeduction();

}
