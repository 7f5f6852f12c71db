package net.zennelia.admin.module.analysis;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

import net.zennelia.admin.R;

public class BarCharFragment_ViewBinding implements Unbinder {
  private BarCharFragment target;

  @UiThread
  public BarCharFragment_ViewBinding(BarCharFragment target, View source) {
    this.target = target;

    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarCharFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
  }
}
