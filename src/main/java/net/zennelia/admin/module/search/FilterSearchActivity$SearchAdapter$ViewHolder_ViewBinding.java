package net.zennelia.admin.module.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.IconTextView;

import net.zennelia.admin.R;

public final class FilterSearchActivity$SearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterSearchActivity.SearchAdapter.ViewHolder target;

  @UiThread
  public FilterSearchActivity$SearchAdapter$ViewHolder_ViewBinding(FilterSearchActivity.SearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    target.mToggle = Utils.findRequiredViewAsType(source, android.R.id.toggle, "field 'mToggle'", IconTextView.class);
  }

  @Override
  public void unbind() {
    FilterSearchActivity.SearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mToggle = null;
  }
}
