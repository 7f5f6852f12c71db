/*
 * Looks up a country row's letter header, title, area code, content container and divider by ID,
 * stores them in a CountryListAdapter.ViewHolder, and nulls them again on unbind.
 */
package net.zennelia.admin.module.account.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class CountryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountryListAdapter.ViewHolder target;

  @UiThread
  public CountryListAdapter$ViewHolder_ViewBinding(CountryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemLetter = Utils.findRequiredViewAsType(source, R.id.item_letter, "field 'itemLetter'", TextView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemAreaCode = Utils.findRequiredViewAsType(source, R.id.item_area_code, "field 'itemAreaCode'", TextView.class);
    // The clickable container is looked up as a LinearLayout, so the layout must use that type for
    // item_content.
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", LinearLayout.class);
    // The divider only has to exist; it is kept as a plain View with no type check.
    target.line = Utils.findRequiredView(source, R.id.item_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call clears the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLetter = null;
    target.itemTitle = null;
    target.itemAreaCode = null;
    target.itemContent = null;
    target.line = null;
  }
}
