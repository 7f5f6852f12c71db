/*
 * Looks up ManagerShopActivity's toolbar, selected-count text, select-all check box and recycler
 * view by id and stores them in its fields, clearing them on unbind. The one-argument constructor
 * searches the activity window's decor view, so the layout must be set before binding. Each lookup
 * throws if its id is absent or the view has a different type.
 */
package net.zennelia.admin.module.more;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class ManagerShopActivity_ViewBinding implements Unbinder {
  private ManagerShopActivity target;

  @UiThread
  public ManagerShopActivity_ViewBinding(ManagerShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerShopActivity_ViewBinding(ManagerShopActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DKToolbar.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'checkBox'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManagerShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw instead of nulling fields twice;
    // every bound field is nulled afterwards.
    this.target = null;

    target.toolbar = null;
    target.tvSelectNum = null;
    target.checkBox = null;
    target.recyclerView = null;
  }
}
