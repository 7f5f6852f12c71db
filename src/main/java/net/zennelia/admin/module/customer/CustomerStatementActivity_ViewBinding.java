/*
 * Connects the views of CustomerStatementActivity to their fields through ButterKnife and clears
 * them again. The base binding is set up first, and then each field is looked up by id in the
 * source view and cast to its field type. unbind clears the fields and then hands off to the base
 * class.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.module.drawer.DrawerBaseActivity_ViewBinding;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CustomerStatementActivity_ViewBinding extends DrawerBaseActivity_ViewBinding {
  private CustomerStatementActivity target;

  @UiThread
  public CustomerStatementActivity_ViewBinding(CustomerStatementActivity target) {
    // With no source view given, the lookup runs over the activity window's decor view, which
    // covers the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerStatementActivity_ViewBinding(CustomerStatementActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing from the
    // layout or the view has the wrong type.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'mRefreshContainer'", RefreshContainer.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'checkBox'", CheckBox.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.tvGenerateBill = Utils.findRequiredViewAsType(source, R.id.generate_bills, "field 'tvGenerateBill'", TextView.class);
    target.tvPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'tvPreview'", TextView.class);
    target.selectAllTextView = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'selectAllTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerStatementActivity target = this.target;
    // A second call to unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
    target.mRefreshContainer = null;
    target.checkBox = null;
    target.tvSelectNum = null;
    target.tvGenerateBill = null;
    target.tvPreview = null;
    target.selectAllTextView = null;

    super.unbind();
  }
}
