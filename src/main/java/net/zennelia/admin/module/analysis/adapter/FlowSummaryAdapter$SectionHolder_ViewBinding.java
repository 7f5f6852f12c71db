/*
 * Connects a FlowSummaryAdapter.SectionHolder to six views of an item_summary row: the title and
 * value texts, the bottom divider, the child container, the section itself and the arrow.
 * ButterKnife.bind in the holder's constructor finds this class from the holder's binary name with
 * _ViewBinding added. unbind releases the views once.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class FlowSummaryAdapter$SectionHolder_ViewBinding implements Unbinder {
    private FlowSummaryAdapter.SectionHolder target;

    @UiThread
    public FlowSummaryAdapter$SectionHolder_ViewBinding(FlowSummaryAdapter.SectionHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
        // bottomLine, section and arrow are looked up as plain View, so any widget type with those
        // ids is accepted. The other three are cast, and the lookup throws IllegalStateException
        // if the type does not match.
        target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", LinearLayout.class);
        target.section = Utils.findRequiredView(source, R.id.section, "field 'section'");
        target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FlowSummaryAdapter.SectionHolder target = this.target;
        // A second unbind throws here because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.value = null;
        target.bottomLine = null;
        target.list = null;
        target.section = null;
        target.arrow = null;
    }
}
