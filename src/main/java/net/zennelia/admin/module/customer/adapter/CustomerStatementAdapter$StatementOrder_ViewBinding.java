/*
 * Attaches the nine views of a CustomerStatementAdapter.StatementOrder row to their ids in a
 * source view and clears them on unbind, which may run only once after the constructor.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class CustomerStatementAdapter$StatementOrder_ViewBinding implements Unbinder {
    private CustomerStatementAdapter.StatementOrder target;

    @UiThread
    public CustomerStatementAdapter$StatementOrder_ViewBinding(CustomerStatementAdapter.StatementOrder target,
            View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or its view has another type, so
        // the layout and the field types must stay in step. The field name in each message
        // identifies which lookup failed.
        target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radioButton'", RadioButton.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvUnShip = Utils.findRequiredViewAsType(source, R.id.tv_unShip, "field 'tvUnShip'", TextView.class);
        target.tvUnPaid = Utils.findRequiredViewAsType(source, R.id.tv_unpaid, "field 'tvUnPaid'", TextView.class);
        // rightLayout is the area the statement adapter makes clickable to open the order page.
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'",
                LinearLayout.class);
        target.remarkTextView = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'remarkTextView'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerStatementAdapter.StatementOrder target = this.target;
        // target is cleared before the fields so that any later unbind call throws instead of
        // acting on a holder that is already empty.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioButton = null;
        target.tvId = null;
        target.tvNum = null;
        target.tvPrice = null;
        target.tvTime = null;
        target.tvUnShip = null;
        target.tvUnPaid = null;
        target.rightLayout = null;
        target.remarkTextView = null;
    }
}
