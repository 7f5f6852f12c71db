/*
 * Contract for a screen that, on top of IView, receives a non-null list of FlowStaffBelongBean
 * items on success.
 */
package net.zennelia.admin.module.customer.checkout.flow;

import java.util.List;

import net.zennelia.admin.base.IView;
import net.zennelia.lib.core.bean.FlowStaffBelongBean;

import org.jetbrains.annotations.NotNull;

public interface FlowBelongStaffView extends IView {
    void onGetPortSuccess(@NotNull List<FlowStaffBelongBean> staffLists);
}
