/*
 * Binds the toolbar, list, tvShow text view and SideBar of CountrySelectActivity to its fields by
 * id, and nulls them on unbind. Each lookup throws when the id is missing or the view has another
 * type.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriro.common.letterSearch.comment.SideBar;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class CountrySelectActivity_ViewBinding implements Unbinder {
  private CountrySelectActivity target;

  /**
   * Resolves views from the window's decor view, so the content layout must already be set.
   */
  @UiThread
  public CountrySelectActivity_ViewBinding(CountrySelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountrySelectActivity_ViewBinding(CountrySelectActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'toolBar'", DKToolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tvShow, "field 'tvShow'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
  }

  @Override
  public void unbind() {
    // Once target is nulled, a second unbind throws instead of clearing again.
    CountrySelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.listView = null;
    target.tvShow = null;
    target.sideBar = null;
  }
}
