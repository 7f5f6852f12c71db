/*
 * Binds the customer list fragment's views on top of the base goods/customer binding. super binds
 * the shared fields first, then this class adds its own list, header and apply-count views and a
 * click handler. unbind reverses this, clearing the subclass fields and listener before calling
 * super.unbind.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.module.goods.BaseGoodsCusFragment_ViewBinding;

public class CustomerFragment_ViewBinding extends BaseGoodsCusFragment_ViewBinding {
    private CustomerFragment target;

    /**
     * Kept only so that unbind can remove the click listener.
     */
    private View btnDisabledView;

    @UiThread
    public CustomerFragment_ViewBinding(CustomerFragment target, View source) {
        super(target, source);

        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        // head is looked up as a plain View, with no type check.
        target.head = Utils.findRequiredView(source, R.id.head, "field 'head'");
        target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
        target.authApplyNumLayout = Utils.findRequiredViewAsType(source, R.id.layout_customer_apply, "field 'authApplyNumLayout'", RelativeLayout.class);
        target.authApplyNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_customer_apply, "field 'authApplyNumTextView'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_disabled, "method 'onDisableClick'");
        btnDisabledView = view;
        // The debouncing listener drops rapid repeat taps before calling onDisableClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDisableClick();
            }
        });
    }

    @Override
    public void unbind() {
        CustomerFragment target = this.target;
        // Guards against a second unbind; target is cleared first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.head = null;
        target.tvSelectNum = null;
        target.authApplyNumLayout = null;
        target.authApplyNumTextView = null;

        // The listener is removed so the view no longer holds a reference to the fragment.
        btnDisabledView.setOnClickListener(null);
        btnDisabledView = null;

        super.unbind();
    }
}
