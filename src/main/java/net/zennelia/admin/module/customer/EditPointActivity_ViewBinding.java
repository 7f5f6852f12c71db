/*
 * Binds the views of EditPointActivity. The constructor looks up each id in the given root view,
 * by default the window's decor view, and assigns the matching typed field; unbind clears those
 * fields again. Each lookup is required, so a missing id or a view of the wrong type fails during
 * construction. The activity's view fields stay null until this binding runs, and unbind may run
 * only once.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class EditPointActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null means the bindings were already cleared.
   */
  private EditPointActivity target;

  @UiThread
  public EditPointActivity_ViewBinding(EditPointActivity target) {
    // Uses the decor view as the root, so ids anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPointActivity_ViewBinding(EditPointActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is absent or has
    // another type.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tvCurrentPoint = Utils.findRequiredViewAsType(source, R.id.tv_current_point, "field 'tvCurrentPoint'", TextView.class);
    target.btnPlus = Utils.findRequiredViewAsType(source, R.id.btn_plus, "field 'btnPlus'", RadioButton.class);
    target.btnMins = Utils.findRequiredViewAsType(source, R.id.btn_mins, "field 'btnMins'", RadioButton.class);
    target.segGroup = Utils.findRequiredViewAsType(source, R.id.seg_group, "field 'segGroup'", SegmentedGroup.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.tvAfterPoint = Utils.findRequiredViewAsType(source, R.id.tv_after_point, "field 'tvAfterPoint'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPointActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity no longer references its views after unbind.
    target.mDKToolbar = null;
    target.tvCurrentPoint = null;
    target.btnPlus = null;
    target.btnMins = null;
    target.segGroup = null;
    target.etNum = null;
    target.tvAfterPoint = null;
    target.etRemark = null;
  }
}
