/*
 * Binds ToZeroViewHolder's view fields from a root view and undoes that binding. The constructor
 * looks up each field by its ID in source, checks its type and writes it into the holder. The
 * clear button also gets a click listener that calls clickBtnClear. unbind sets every bound field
 * back to null and detaches that listener. ButterKnife.bind(this, view) in the holder reaches this
 * class through ButterKnife's _ViewBinding naming rule.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.ToggleButton;

public class ToZeroViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already undone.
   */
  private ToZeroViewHolder target;

  /**
   * Kept only so that unbind can remove the click listener from the clear button.
   */
  private View viewBtnClear;

  @UiThread
  public ToZeroViewHolder_ViewBinding(final ToZeroViewHolder target, View source) {
    this.target = target;

    View view;
    // Fails with an exception that names the field and method if the layout has no view with this
    // ID.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'clickBtnClear'");
    // The view is looked up once and then cast, because it serves both the field and the click
    // binding.
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", ImageButton.class);
    viewBtnClear = view;
    // The debouncing listener lets one click through and ignores further clicks until the main
    // thread has moved on, so a fast double tap calls clickBtnClear once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnClear();
      }
    });
    // Each remaining field is required; a missing ID or a view of another class stops the binding
    // with an exception.
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Fields typed as plain View need no cast, so findRequiredView is used for them.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvToZeroTip = Utils.findRequiredViewAsType(source, R.id.tv_to_zero_tip, "field 'tvToZeroTip'", TextView.class);
    target.btnNum1 = Utils.findRequiredViewAsType(source, R.id.btn_num_1, "field 'btnNum1'", ToggleButton.class);
    target.btnNum2 = Utils.findRequiredViewAsType(source, R.id.btn_num_2, "field 'btnNum2'", ToggleButton.class);
    target.btnNum3 = Utils.findRequiredViewAsType(source, R.id.btn_num_3, "field 'btnNum3'", ToggleButton.class);
    target.btnNum4 = Utils.findRequiredViewAsType(source, R.id.btn_num_4, "field 'btnNum4'", ToggleButton.class);
    target.btnNum5 = Utils.findRequiredViewAsType(source, R.id.btn_num_5, "field 'btnNum5'", ToggleButton.class);
    target.dot1 = Utils.findRequiredView(source, R.id.dot_1, "field 'dot1'");
    target.btnNum6 = Utils.findRequiredViewAsType(source, R.id.btn_num_6, "field 'btnNum6'", ToggleButton.class);
    target.dot2 = Utils.findRequiredView(source, R.id.dot_2, "field 'dot2'");
    target.btnNum7 = Utils.findRequiredViewAsType(source, R.id.btn_num_7, "field 'btnNum7'", ToggleButton.class);
    target.layoutNum = Utils.findRequiredViewAsType(source, R.id.layout_num, "field 'layoutNum'", RelativeLayout.class);
    target.dashLine = Utils.findRequiredView(source, R.id.dash_line, "field 'dashLine'");
    target.scissors = Utils.findRequiredViewAsType(source, R.id.scissors, "field 'scissors'", ImageView.class);
    target.layoutDashLine = Utils.findRequiredViewAsType(source, R.id.layout_dash_line, "field 'layoutDashLine'", LinearLayout.class);
    target.tvToZeroResultTip = Utils.findRequiredViewAsType(source, R.id.tv_to_zero_result_tip, "field 'tvToZeroResultTip'", TextView.class);
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num_1, "field 'tvNum1'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num_2, "field 'tvNum2'", TextView.class);
    target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.tv_num_3, "field 'tvNum3'", TextView.class);
    target.tvNum4 = Utils.findRequiredViewAsType(source, R.id.tv_num_4, "field 'tvNum4'", TextView.class);
    target.tvNum5 = Utils.findRequiredViewAsType(source, R.id.tv_num_5, "field 'tvNum5'", TextView.class);
    target.dotResult1 = Utils.findRequiredView(source, R.id.dot_result_1, "field 'dotResult1'");
    target.tvNum6 = Utils.findRequiredViewAsType(source, R.id.tv_num_6, "field 'tvNum6'", TextView.class);
    target.dotResult2 = Utils.findRequiredView(source, R.id.dot_result_2, "field 'dotResult2'");
    target.tvNum7 = Utils.findRequiredViewAsType(source, R.id.tv_num_7, "field 'tvNum7'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToZeroViewHolder target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClear = null;
    target.btnEdit = null;
    target.tvTitle = null;
    target.line = null;
    target.tvToZeroTip = null;
    target.btnNum1 = null;
    target.btnNum2 = null;
    target.btnNum3 = null;
    target.btnNum4 = null;
    target.btnNum5 = null;
    target.dot1 = null;
    target.btnNum6 = null;
    target.dot2 = null;
    target.btnNum7 = null;
    target.layoutNum = null;
    target.dashLine = null;
    target.scissors = null;
    target.layoutDashLine = null;
    target.tvToZeroResultTip = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvNum3 = null;
    target.tvNum4 = null;
    target.tvNum5 = null;
    target.dotResult1 = null;
    target.tvNum6 = null;
    target.dotResult2 = null;
    target.tvNum7 = null;

    // The listener captures the holder, so removing it stops the clear button from reaching the
    // holder.
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
  }
}
