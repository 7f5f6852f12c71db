/*
 * Adapts a label and a click listener to AttributeSelectorDialog.OperationProduce, so the dialog
 * can show a named action. Both interface methods return the public fields exactly as they were
 * set.
 */
package com.zennelia.moudle.product.base;

import android.view.View;

import com.zennelia.moudle.widget.AttributeSelectorDialog;

public class AttributeSelectorOperate implements AttributeSelectorDialog.OperationProduce {
    public String operateName;
    public View.OnClickListener onClickListener;

    public AttributeSelectorOperate(String operateName, View.OnClickListener onClickListener) {
        this.operateName = operateName;
        this.onClickListener = onClickListener;
    }

    @Override
    public View.OnClickListener onClickListener() {
        return onClickListener;
    }

    @Override
    public String operationName() {
        return operateName;
    }
}
