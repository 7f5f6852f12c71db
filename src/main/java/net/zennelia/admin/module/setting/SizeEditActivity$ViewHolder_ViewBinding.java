/*
 * Attaches a SizeEditActivity.ViewHolder to one row: the constructor finds the delete handle, name
 * field and drag handle in the row view by id and type, and unbind() clears them again.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.IconTextView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.TextWatcherEditText;

public class SizeEditActivity$ViewHolder_ViewBinding implements Unbinder {
  private SizeEditActivity.ViewHolder target;

  @UiThread
  public SizeEditActivity$ViewHolder_ViewBinding(SizeEditActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing one of these ids, or holding another view
    // type, fails here.
    target.deleteHandle = Utils.findRequiredViewAsType(source, R.id.delete_handle, "field 'deleteHandle'", IconTextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextWatcherEditText.class);
    target.dragHandle = Utils.findRequiredViewAsType(source, R.id.drag_handle, "field 'dragHandle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SizeEditActivity.ViewHolder target = this.target;
    // A binding can be cleared once; a second unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteHandle = null;
    target.etName = null;
    target.dragHandle = null;
  }
}
