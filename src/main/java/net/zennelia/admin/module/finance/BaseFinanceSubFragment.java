/*
 * Gives finance tab pages default answers for FinanceSubInterface. Batch enters edit mode, and the
 * batch menu item appears only when results exist. Supplier declaration and batch delete of
 * unshipped products stay hidden, and the delete is a no-op unless a page overrides it.
 */
package net.zennelia.admin.module.finance;

import net.zennelia.admin.base.IPresenter;
import net.zennelia.admin.base.MvpBaseFragment;

public abstract class BaseFinanceSubFragment<T extends IPresenter<?>> extends MvpBaseFragment<T>
        implements FinanceSubInterface {

    @Override
    public void batch() {
        changeEditMode(true);
    }

    @Override
    public boolean isShowBatch() {
        // For example, a page with getResultSize() of 0 returns false, and
        // FinanceFragment.moreOptions then removes the batch item from the menu.
        return getResultSize() > 0;
    }

    @Override
    public boolean isShowSupplierDeclaration() {
        return false;
    }

    @Override
    public void batchDeleteSaleOrderUnShipProduct(){

    }

    @Override
    public boolean isShowBatchDeleteSaleOrderUnShipProduct() {
        return false;
    }
}
