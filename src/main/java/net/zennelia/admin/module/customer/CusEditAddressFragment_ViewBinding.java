/*
 * Binds CusEditAddressFragment's RecyclerView, found under R.id.address, and its add button to the
 * given root view, and fails if either is missing or mistyped. unbind nulls both fields once, and
 * later calls throw IllegalStateException.
 */
package net.zennelia.admin.module.customer;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.StateButton;

public final class CusEditAddressFragment_ViewBinding implements Unbinder {
	private CusEditAddressFragment target;

	@UiThread
	public CusEditAddressFragment_ViewBinding(CusEditAddressFragment target, View source) {
		this.target = target;

		// mRecyclerView comes from the id address, not from a list id.
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.address, "field 'mRecyclerView'", RecyclerView.class);
		target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", StateButton.class);
	}

	@Override
	public void unbind() {
		CusEditAddressFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.btnAdd = null;
	}
}
