/*
 * Binds the five views of a drawer list row into the fields of a SubDrawerViewHolder when it is
 * constructed, and unbind() clears those fields again. The binding must be built once and unbound
 * at most once, because a second unbind() throws.
 */
package net.zennelia.admin.module.drawer.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public final class SubDrawerViewHolder_ViewBinding implements Unbinder {
    private SubDrawerViewHolder target;

    @UiThread
    public SubDrawerViewHolder_ViewBinding(SubDrawerViewHolder target, View source) {
        this.target = target;

        // Each lookup is a required ButterKnife lookup, so a row layout that lacks one of these
        // ids, or has a view of another class under it, fails here at construction.
        target.layoutCb = Utils.findRequiredViewAsType(source, R.id.layout_cb, "field 'layoutCb'", LinearLayout.class);
        target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
        target.layouteItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layouteItem'", LinearLayout.class);
        target.tagMark = Utils.findRequiredViewAsType(source, R.id.tag_mark, "field 'tagMark'", FrescoImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied and then nulled before the fields are cleared, so a repeat call
        // finds null and throws on the next line.
        SubDrawerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutCb = null;
        target.cbSelect = null;
        target.layouteItem = null;
        target.tagMark = null;
        target.name = null;
    }
}
