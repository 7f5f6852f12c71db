/*
 * Binds a SummaryDataAdapter.SectionHolder to a summary section row. The constructor finds six
 * views by id and stores them in the holder. title, value and list are type-checked; bottomLine,
 * section and arrow are taken as plain View. unbind nulls all six fields and marks the binding as
 * cleared. A missing id makes construction throw.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class SummaryDataAdapter$SectionHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind. Any further unbind call then throws.
   */
  private SummaryDataAdapter.SectionHolder target;

  @UiThread
  public SummaryDataAdapter$SectionHolder_ViewBinding(SummaryDataAdapter.SectionHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", LinearLayout.class);
    target.section = Utils.findRequiredView(source, R.id.section, "field 'section'");
    target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryDataAdapter.SectionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.value = null;
    target.bottomLine = null;
    target.list = null;
    target.section = null;
    target.arrow = null;
  }
}
