/*
 * View contract for a company lookup: querySuccess delivers the found MicroCompany, queryFail
 * reports a failed lookup, and checkFail carries a shop simple name.
 */
package net.zennelia.admin.module.customer.presenter;

import net.zennelia.admin.base.IView;
import net.zennelia.lib.core.bean.MicroCompany;

import org.jetbrains.annotations.NotNull;

public interface QueryCompanyInfoView extends IView {
    void querySuccess(@NotNull MicroCompany companyName);

    void queryFail();

    void checkFail(@NotNull String shopSimpleName);
}
