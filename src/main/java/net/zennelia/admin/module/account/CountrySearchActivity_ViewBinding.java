/*
 * Binds the toolbar, its right-hand button, the search field and the list of CountrySearchActivity
 * to its fields by id, and nulls them on unbind. A missing id or a view of another type makes a
 * lookup throw, so the layout must contain all four.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.ClearEditText;
import net.zennelia.admin.widget.StateButton;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class CountrySearchActivity_ViewBinding implements Unbinder {
  private CountrySearchActivity target;

  /**
   * Uses the window's decor view as the search root, so the content layout must already be set.
   */
  @UiThread
  public CountrySearchActivity_ViewBinding(CountrySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountrySearchActivity_ViewBinding(CountrySearchActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'toolBar'", DKToolbar.class);
    target.toolBarRightButton = Utils.findRequiredViewAsType(source, R.id.toolbar_rightButton, "field 'toolBarRightButton'", StateButton.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    // Nulling target first means a repeated unbind throws rather than running twice.
    CountrySearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.toolBarRightButton = null;
    target.etSearch = null;
    target.listView = null;
  }
}
