/*
 * Finds the delete handle, the name text and the drag handle inside one list row and stores them
 * in the row holder's fields, so getView can reuse them without looking them up again; unbind
 * clears those fields. findRequiredViewAsType fails, naming the field, if a view is missing or has
 * another type.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.IconTextView;

import net.zennelia.admin.R;

public class CommonManageActivity$GeneralAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonManageActivity.GeneralAdapter.ViewHolder target;

  @UiThread
  public CommonManageActivity$GeneralAdapter$ViewHolder_ViewBinding(CommonManageActivity.GeneralAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.deleteHandle = Utils.findRequiredViewAsType(source, R.id.delete_handle, "field 'deleteHandle'", IconTextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextView.class);
    target.dragHandle = Utils.findRequiredViewAsType(source, R.id.drag_handle, "field 'dragHandle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonManageActivity.GeneralAdapter.ViewHolder target = this.target;
    // Nulling target on the first call makes any second unbind throw here instead of clearing
    // fields that are already empty.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteHandle = null;
    target.etName = null;
    target.dragHandle = null;
  }
}
