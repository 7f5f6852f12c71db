/*
 * Finds eight views of ReplenishmentCustomerTypeActivity by id and assigns them to its fields: the
 * toolbar, the two text inputs, the cancel button, the refresh container, the list, the count
 * label and the select-all box. unbind sets all of them to null and drops the target, so an
 * unbound binding cannot be reused.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class ReplenishmentCustomerTypeActivity_ViewBinding implements Unbinder {
  private ReplenishmentCustomerTypeActivity target;

  @UiThread
  public ReplenishmentCustomerTypeActivity_ViewBinding(ReplenishmentCustomerTypeActivity target) {
    // Without an explicit source view, the lookup root is the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplenishmentCustomerTypeActivity_ViewBinding(ReplenishmentCustomerTypeActivity target,
      View source) {
    this.target = target;

    // Every lookup is required: if any of the eight ids is missing from the layout, or a view has
    // a different type, construction throws.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DKToolbar.class);
    target.etCategoryName = Utils.findRequiredViewAsType(source, R.id.et_category_name, "field 'etCategoryName'", EditText.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Field names do not always match ids, for example cancel comes from btn_cancel_search and
    // checkBox from select_all; the quoted text only labels the error.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel_search, "field 'cancel'", Button.class);
    target.refreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'refreshContainer'", RefreshContainer.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ReplenishmentCustomerTypeActivity target = this.target;
    // Guards against a second unbind, which would otherwise silently work on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields assigned in the constructor, so adding a binding above means
    // adding its reset here too.
    target.toolbar = null;
    target.etCategoryName = null;
    target.etSearch = null;
    target.cancel = null;
    target.refreshContainer = null;
    target.recyclerView = null;
    target.tvSelectNum = null;
    target.checkBox = null;
  }
}
