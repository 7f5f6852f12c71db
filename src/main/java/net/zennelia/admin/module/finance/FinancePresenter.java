/*
 * Binds BasePresenter to FinanceContract.FinanceView and adds no members of its own.
 */
package net.zennelia.admin.module.finance;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.module.finance.contract.FinanceContract;

public class FinancePresenter extends BasePresenter<FinanceContract.FinanceView> {
}
