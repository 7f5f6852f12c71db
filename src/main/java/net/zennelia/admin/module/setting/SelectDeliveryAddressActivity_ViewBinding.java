/*
 * Connects a SelectDeliveryAddressActivity to its views and disconnects it again. The one-argument
 * constructor looks views up in the activity's window decor view and passes that to the
 * two-argument constructor, which fills the list field with the RecyclerView whose id is list.
 * unbind clears the field and may run only once.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class SelectDeliveryAddressActivity_ViewBinding implements Unbinder {
    private SelectDeliveryAddressActivity target;

    @UiThread
    public SelectDeliveryAddressActivity_ViewBinding(SelectDeliveryAddressActivity selectDeliveryAddressActivity) {
        this(selectDeliveryAddressActivity, selectDeliveryAddressActivity.getWindow().getDecorView());
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SelectDeliveryAddressActivity selectDeliveryAddressActivity = this.target;
        if (selectDeliveryAddressActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the field means a second unbind call hits the null check above
        // and throws instead of silently passing.
        this.target = null;
        selectDeliveryAddressActivity.list = null;
    }

    @UiThread
    public SelectDeliveryAddressActivity_ViewBinding(SelectDeliveryAddressActivity selectDeliveryAddressActivity, View view) {
        this.target = selectDeliveryAddressActivity;
        selectDeliveryAddressActivity.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
    }
}
