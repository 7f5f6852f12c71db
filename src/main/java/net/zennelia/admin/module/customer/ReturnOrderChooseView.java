/*
 * Single view callback for the return order chooser, delivering the customer's unpaid orders as a
 * non-null list.
 */
package net.zennelia.admin.module.customer;

import java.util.List;

import net.zennelia.admin.base.IView;
import net.zennelia.lib.core.bean.UnPaidOrder;

import org.jetbrains.annotations.NotNull;

public interface ReturnOrderChooseView extends IView {
    void customerGetDashborad(@NotNull List<? extends UnPaidOrder> orders);
}
