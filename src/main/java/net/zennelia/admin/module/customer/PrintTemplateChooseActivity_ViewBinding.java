/*
 * Finds the activity's five bound views by id, assigns them to its public fields, and clears them
 * again on unbind. Utils.findRequiredViewAsType fails when a view is missing or of the wrong type,
 * and names the field in its message.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PrintTemplateChooseActivity_ViewBinding implements Unbinder {
    private PrintTemplateChooseActivity target;

    @UiThread
    public PrintTemplateChooseActivity_ViewBinding(PrintTemplateChooseActivity target) {
        // Uses the window's decor view as the search root, so the whole layout is covered.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrintTemplateChooseActivity_ViewBinding(PrintTemplateChooseActivity target, View source) {
        this.target = target;

        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.templateName = Utils.findRequiredViewAsType(source, R.id.template_name, "field 'templateName'", TextView.class);
        target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'indicatorLayout'", RadioGroup.class);
        target.btnBottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'btnBottom'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrintTemplateChooseActivity target = this.target;
        // target is nulled first, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDKToolbar = null;
        target.pager = null;
        target.templateName = null;
        target.indicatorLayout = null;
        target.btnBottom = null;
    }
}
