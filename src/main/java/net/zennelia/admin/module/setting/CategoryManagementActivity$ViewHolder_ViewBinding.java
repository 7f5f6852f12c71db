/*
 * Binds the four views of a category list row onto a CategoryManagementActivity.ViewHolder by
 * resource id, and clears them again. The constructor fills the holder's fields from the row view,
 * and unbind nulls them.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class CategoryManagementActivity$ViewHolder_ViewBinding implements Unbinder {
    private CategoryManagementActivity.ViewHolder target;

    @UiThread
    public CategoryManagementActivity$ViewHolder_ViewBinding(CategoryManagementActivity.ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is absent or the view has a different type; the
        // quoted field name is only used in that error message.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextView.class);
        target.dragHandle = Utils.findRequiredViewAsType(source, R.id.drag_handle, "field 'dragHandle'", ImageView.class);
        // deleteHandle is declared as a plain View, so no type check or cast is needed here.
        target.deleteHandle = Utils.findRequiredView(source, R.id.delete_handle, "field 'deleteHandle'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryManagementActivity.ViewHolder target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of silently
        // doing nothing.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rootLayout = null;
            target.etName = null;
            target.dragHandle = null;
            target.deleteHandle = null;
        }
    }
}
