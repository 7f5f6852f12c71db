/*
 * Connects a ChooseShopAdapter row holder to its view. The constructor finds the required
 * shop-name view in the row by id and stores it on the holder. unbind clears that field and the
 * stored holder, and it works only once per binding.
 */
package net.zennelia.admin.module.more.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.common.CommonSettingView;

public final class ChooseShopAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChooseShopAdapter.ViewHolder target;

    @UiThread
    public ChooseShopAdapter$ViewHolder_ViewBinding(ChooseShopAdapter.ViewHolder target, View view) {
        this.target = target;
        target.commonSettingView = Utils.findRequiredViewAsType(view, R.id.common_view_shop_name, "field 'commonSettingView'", CommonSettingView.class);
    }

    @Override
    public void unbind() {
        ChooseShopAdapter.ViewHolder target = this.target;
        if (target == null) {
            // A second unbind reaches this because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.commonSettingView = null;
    }
}
