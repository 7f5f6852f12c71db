/*
 * Attaches the activity's four annotated views. The one-argument constructor searches the window's
 * decor view, and the two-argument one searches any given root. Each looks up the toolbar, the
 * option name text, the switch and the list by id and assigns them to the activity's fields.
 * unbind sets those fields to null and can be called only once.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CustomerPriceDetailSettingActivity_ViewBinding implements Unbinder {
	private CustomerPriceDetailSettingActivity target;

	@UiThread
	public CustomerPriceDetailSettingActivity_ViewBinding(CustomerPriceDetailSettingActivity target) {
		// The decor view is the window's top view, so every view in the activity layout can be
		// found from it.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CustomerPriceDetailSettingActivity_ViewBinding(CustomerPriceDetailSettingActivity target, View source) {
		this.target = target;

		target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
		target.tvOptionName = Utils.findRequiredViewAsType(source, R.id.tv_option_name, "field 'tvOptionName'", TextView.class);
		target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switch_compat, "field 'switchCompat'", SwitchCompat.class);
		target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CustomerPriceDetailSettingActivity target = this.target;
		// A second unbind throws, because the target reference was already dropped by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mDKToolbar = null;
		target.tvOptionName = null;
		target.switchCompat = null;
		target.listView = null;
	}
}
