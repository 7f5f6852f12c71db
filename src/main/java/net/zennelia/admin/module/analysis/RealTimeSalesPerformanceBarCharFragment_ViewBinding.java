package net.zennelia.admin.module.analysis;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

import net.zennelia.admin.R;

public class RealTimeSalesPerformanceBarCharFragment_ViewBinding implements Unbinder {
  private RealTimeSalesPerformanceBarCharFragment target;

  @UiThread
  public RealTimeSalesPerformanceBarCharFragment_ViewBinding(RealTimeSalesPerformanceBarCharFragment target, View source) {
    this.target = target;

    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealTimeSalesPerformanceBarCharFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
  }
}
