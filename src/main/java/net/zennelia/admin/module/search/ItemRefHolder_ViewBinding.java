/*
 * Binds the single text view of an ItemRefHolder with ButterKnife and clears it again in unbind.
 */
package net.zennelia.admin.module.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class ItemRefHolder_ViewBinding implements Unbinder {
    private ItemRefHolder target;

    @UiThread
    public ItemRefHolder_ViewBinding(ItemRefHolder target, View source) {
        this.target = target;
        View view;
        // Throws if the item view has no R.id.text child.
        view = Utils.findRequiredView(source, R.id.text, "field 'textview'");
        target.textview = Utils.castView(view, R.id.text, "field 'textview'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemRefHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first turns any repeat unbind into an IllegalStateException.
        this.target = null;

        target.textview = null;
    }
}
