/*
 * Declares what each finance sub-page exposes to its host: non-null title and delete texts, batch
 * and delete actions with visibility flags, declaration, search, print, result and multi-edit
 * counts, and an edit-mode switch.
 */
package net.zennelia.admin.module.finance;

import org.jetbrains.annotations.NotNull;

public interface FinanceSubInterface {
    @NotNull
    String title();
    void batch();
    void batchDeleteClick(int totalSize);
    @NotNull
    String getDeleteTip();
    @NotNull
    String getMCDeleteTip();
    @NotNull
    String getDeleteMark();
    boolean isShowBatchDeleteSaleOrderUnShipProduct();
    void batchDeleteSaleOrderUnShipProduct();
    int getResultSize();
    boolean isShowBatch();

    void declaration();
    boolean isShowSupplierDeclaration();
    void search();
    void print();

    int getMultiEditNum();

    void changeEditMode(boolean isEditMemo);
}
