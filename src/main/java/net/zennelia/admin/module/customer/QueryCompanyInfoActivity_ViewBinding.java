/*
 * Looks up the toolbar, country row and its label, VAT code input and query button of a
 * company-lookup activity by id, stores them in the activity's fields, and clears those fields on
 * unbind. The one-argument constructor searches the activity window's decor view.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class QueryCompanyInfoActivity_ViewBinding implements Unbinder {
  private QueryCompanyInfoActivity target;

  @UiThread
  public QueryCompanyInfoActivity_ViewBinding(QueryCompanyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryCompanyInfoActivity_ViewBinding(QueryCompanyInfoActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, and the message
    // names the field.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.countryLayout = Utils.findRequiredViewAsType(source, R.id.layout_country, "field 'countryLayout'", LinearLayout.class);
    target.countryTextView = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'countryTextView'", TextView.class);
    target.vatCode = Utils.findRequiredViewAsType(source, R.id.edt_vat_code, "field 'vatCode'", EditText.class);
    target.queryButton = Utils.findRequiredViewAsType(source, R.id.btn_query, "field 'queryButton'", Button.class);
  }

  @Override
  public void unbind() {
    QueryCompanyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields, a second unbind hits the check above and
    // throws.
    this.target = null;

    target.mDKToolbar = null;
    target.countryLayout = null;
    target.countryTextView = null;
    target.vatCode = null;
    target.queryButton = null;
  }
}
