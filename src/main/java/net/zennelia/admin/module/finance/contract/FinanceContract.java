/*
 * Pairs an empty FinanceView with FinanceModel, which holds one immutable index; ORDER (0) and
 * FLOW (1) are its named values, though the constructor accepts any int.
 */
package net.zennelia.admin.module.finance.contract;

import net.zennelia.admin.base.IModel;
import net.zennelia.admin.base.IView;

public interface FinanceContract {
    public static class FinanceModel implements IModel{
        public static final int ORDER = 0;
        public static final int FLOW = 1;
        public final int index;

        public FinanceModel(int index) {
            this.index = index;
        }
    }

    public interface FinanceView extends IView{

    }
}
