/*
 * Binds the order-selection screen's views into the activity's fields and nulls them on unbind:
 * toolbar, filter text, pull-to-refresh container with its list, selected-count text, select-all
 * check box, and remark row with its switch. Each lookup is required, so a layout missing any of
 * these ids makes the constructor throw, naming the field in the message.
 */
package net.zennelia.admin.module.declaration;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class GenerateDeclarationActivity_ViewBinding implements Unbinder {
  private GenerateDeclarationActivity target;

  @UiThread
  public GenerateDeclarationActivity_ViewBinding(GenerateDeclarationActivity target) {
    // Uses the decor view as the search root, so lookups span the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenerateDeclarationActivity_ViewBinding(GenerateDeclarationActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DKToolbar.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", AppCompatTextView.class);
    target.refreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'refreshContainer'", RefreshContainer.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    // The layout id select_all feeds the field checkBox; renaming either side needs the other kept
    // in step.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'checkBox'", CheckBox.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.layout_remark, "field 'remarkLayout'", RelativeLayout.class);
    target.remarkSwitch = Utils.findRequiredViewAsType(source, R.id.switch_remark, "field 'remarkSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    GenerateDeclarationActivity target = this.target;
    // Target is read and cleared before the fields are nulled, so a repeat call fails fast here
    // and no field is touched twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvFilter = null;
    target.refreshContainer = null;
    target.recyclerView = null;
    target.tvSelectNum = null;
    target.checkBox = null;
    target.remarkLayout = null;
    target.remarkSwitch = null;
  }
}
