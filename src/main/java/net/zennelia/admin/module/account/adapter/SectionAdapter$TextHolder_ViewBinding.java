/*
 * Fills a SectionAdapter.TextHolder's text1, text2 and arrow fields from its row view by id, and
 * clears them again on unbind. Each lookup is required, so a row layout lacking any of the three
 * ids, or with text1 or text2 not a TextView, throws at bind time rather than later.
 */
package net.zennelia.admin.module.account.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class SectionAdapter$TextHolder_ViewBinding implements Unbinder {
  private SectionAdapter.TextHolder target;

  @UiThread
  public SectionAdapter$TextHolder_ViewBinding(SectionAdapter.TextHolder target, View source) {
    this.target = target;

    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionAdapter.TextHolder target = this.target;
    // target is nulled on the first unbind, so a second call lands here and throws; unbind must
    // run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.text2 = null;
    target.arrow = null;
  }
}
