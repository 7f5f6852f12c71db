/*
 * Callback an adapter uses to pass on the non-null FlowStaffBelongBean of a clicked item.
 */
package net.zennelia.admin.module.customer.checkout.flow;

import net.zennelia.lib.core.bean.FlowStaffBelongBean;

import org.jetbrains.annotations.NotNull;

public interface OnFlowStaffBelongAdapterListener {
  void onItemClick(@NotNull FlowStaffBelongBean itemBean);
}
