/*
 * Looks up eight views of ClearStaffPerformanceActivity by id and stores them in its fields: seven
 * text views for start time, days, documents, goods, price, income and expenditure, plus the clear
 * button. The one-argument constructor searches the activity window's decor view, so the layout
 * must be set before binding. Each lookup throws if its id is absent or the view has a different
 * type.
 */
package net.zennelia.admin.module.more;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class ClearStaffPerformanceActivity_ViewBinding implements Unbinder {
  private ClearStaffPerformanceActivity target;

  @UiThread
  public ClearStaffPerformanceActivity_ViewBinding(ClearStaffPerformanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearStaffPerformanceActivity_ViewBinding(ClearStaffPerformanceActivity target, View source) {
    this.target = target;

    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mStartTime'", TextView.class);
    target.mTotalDay = Utils.findRequiredViewAsType(source, R.id.total_day, "field 'mTotalDay'", TextView.class);
    target.mTotalDoc = Utils.findRequiredViewAsType(source, R.id.total_doc, "field 'mTotalDoc'", TextView.class);
    target.mTotalGoods = Utils.findRequiredViewAsType(source, R.id.total_goods, "field 'mTotalGoods'", TextView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPrice'", TextView.class);
    target.mTotalIncome = Utils.findRequiredViewAsType(source, R.id.total_income, "field 'mTotalIncome'", TextView.class);
    target.mTotalExpenditure = Utils.findRequiredViewAsType(source, R.id.total_expenditure, "field 'mTotalExpenditure'", TextView.class);
    target.btClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btClear'", Button.class);
  }

  @Override
  public void unbind() {
    ClearStaffPerformanceActivity target = this.target;
    // unbind works once per binding: it nulls every bound field, and a second call throws because
    // the target reference has already been cleared, so callers must not touch these fields
    // afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartTime = null;
    target.mTotalDay = null;
    target.mTotalDoc = null;
    target.mTotalGoods = null;
    target.mTotalPrice = null;
    target.mTotalIncome = null;
    target.mTotalExpenditure = null;
    target.btClear = null;
  }
}
