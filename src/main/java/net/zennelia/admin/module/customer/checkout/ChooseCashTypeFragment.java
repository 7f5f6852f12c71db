/*
 * Offers two choices, cash or choose_bill, and on a click asks the host CheckoutActivity to switch
 * to item 0 or item 2.
 */
package net.zennelia.admin.module.customer.checkout;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;

public class ChooseCashTypeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.cash)
    public TextView cash;
    @BindView(R.id.choose_bill)
    public TextView chooseBill;
    /**
     * Set in onViewCreated only when the fragment's context is a CheckoutActivity; otherwise it
     * stays null.
     */
    private CheckoutActivity checkoutActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_cash_type;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getContext() instanceof CheckoutActivity) {
            checkoutActivity = (CheckoutActivity) getContext();
        }
        cash.setOnClickListener(this);
        chooseBill.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click on cash selects item 0 of the host, and a click on choose_bill selects item 2.
        // Any other view id is ignored.
        switch (v.getId()) {
            case R.id.cash:
                checkoutActivity.changeCurrentItem(0);
                break;
            case R.id.choose_bill:
                checkoutActivity.changeCurrentItem(2);
                break;
        }
    }
}
