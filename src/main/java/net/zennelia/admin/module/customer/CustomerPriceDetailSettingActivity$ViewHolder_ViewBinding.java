/*
 * Wires a list row's views into a CustomerPriceDetailSettingActivity.ViewHolder: the constructor
 * looks up the name text and check image inside the row view and assigns them to the holder's
 * fields, and unbind later clears them.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class CustomerPriceDetailSettingActivity$ViewHolder_ViewBinding implements Unbinder {
	private CustomerPriceDetailSettingActivity.ViewHolder target;

	@UiThread
	public CustomerPriceDetailSettingActivity$ViewHolder_ViewBinding(CustomerPriceDetailSettingActivity.ViewHolder target, View source) {
		this.target = target;

		// A missing id or a view of the wrong type makes the lookup fail rather than leave the
		// field null.
		target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
		target.rightCheck = Utils.findRequiredViewAsType(source, R.id.right_check, "field 'rightCheck'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CustomerPriceDetailSettingActivity.ViewHolder target = this.target;
		// Clearing twice is rejected, so each binding can be unbound only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.itemName = null;
		target.rightCheck = null;
	}
}
