/*
 * Declares one callback that receives a name and a tax code, either of which may be null.
 */
package net.zennelia.admin.module.customer.listener;

import org.jetbrains.annotations.Nullable;

public interface CustomerEditSectionAdapterListener {
    void OnQueryCompanyInfoClick(@Nullable String name, @Nullable String taxCode);


}
