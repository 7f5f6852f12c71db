/*
 * Fills the five view fields of a ReplenishmentAdapter row holder from the row's view tree and
 * clears them again on unbind; ButterKnife.bind in the holder's init reaches it by its class name.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.ABCDTextView;

public final class ReplenishmentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ReplenishmentAdapter.ViewHolder target;

    @UiThread
    public ReplenishmentAdapter$ViewHolder_ViewBinding(ReplenishmentAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup fails with an exception naming the field if the id is absent or the view has
        // another type, so the row layout must contain all five ids.
        target.radio =
                Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioButton.class);
        target.vip = Utils
                .findRequiredViewAsType(source, R.id.vip, "field 'vip'", ABCDTextView.class);
        target.name =
                Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.premium = Utils
                .findRequiredViewAsType(source, R.id.img_premium, "field 'premium'", ImageView.class);
        target.desc =
                Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    }

    @Override
    public void unbind() {
        ReplenishmentAdapter.ViewHolder target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.radio = null;
        target.vip = null;
        target.name = null;
        target.premium = null;
        target.desc = null;
    }
}
