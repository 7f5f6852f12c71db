/*
 * Binds the fragment's LineChart to its chart field and clears it on unbind.
 */
package net.zennelia.admin.module.analysis;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import net.zennelia.admin.R;

public class LineChartFragment_ViewBinding implements Unbinder {
  private LineChartFragment target;

  @UiThread
  public LineChartFragment_ViewBinding(LineChartFragment target, View source) {
    this.target = target;

    // Fails when R.id.chart is missing or is not a LineChart.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineChartFragment target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
  }
}
