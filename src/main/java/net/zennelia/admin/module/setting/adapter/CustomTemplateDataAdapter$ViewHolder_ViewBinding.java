/*
 * Fills the five view fields of a CustomTemplateDataAdapter.ViewHolder from a row view by id, and
 * clears them again on unbind, following ButterKnife's Unbinder contract.
 */
package net.zennelia.admin.module.setting.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class CustomTemplateDataAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CustomTemplateDataAdapter.ViewHolder target;

    @UiThread
    public CustomTemplateDataAdapter$ViewHolder_ViewBinding(CustomTemplateDataAdapter.ViewHolder target, View source) {
        this.target = target;

        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", TextView.class);
        target.etSubTitle = Utils.findRequiredViewAsType(source, R.id.et_subtitle, "field 'etSubTitle'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextView.class);
        target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'subTitleTextView'", TextView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomTemplateDataAdapter.ViewHolder target = this.target;
        // Nulling target before clearing the fields makes unbind single-use, so a second call
        // throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the holder no longer keeps these views reachable.
        target.etTitle = null;
        target.etSubTitle = null;
        target.etName = null;
        target.subTitleTextView = null;
        target.rootLayout = null;
    }
}
