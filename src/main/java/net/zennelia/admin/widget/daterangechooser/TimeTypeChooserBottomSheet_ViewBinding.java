package net.zennelia.admin.widget.daterangechooser;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class TimeTypeChooserBottomSheet_ViewBinding implements Unbinder {
  private TimeTypeChooserBottomSheet target;

  private View todayView;
  private View yesterdayView;
  private View thisWeekView;
  private View thisMonthView;
  private View threeMonthView;
  private View customDaysView;

  @UiThread
  public TimeTypeChooserBottomSheet_ViewBinding(TimeTypeChooserBottomSheet target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeTypeChooserBottomSheet_ViewBinding(final TimeTypeChooserBottomSheet target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.today, "field 'mToday' and method 'onClick'");
    target.mToday = Utils.castView(view, R.id.today, "field 'mToday'", TextView.class);
    todayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yesterday, "field 'mYesterday' and method 'onClick'");
    target.mYesterday = Utils.castView(view, R.id.yesterday, "field 'mYesterday'", TextView.class);
    yesterdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.this_week, "field 'mThisWeek' and method 'onClick'");
    target.mThisWeek = Utils.castView(view, R.id.this_week, "field 'mThisWeek'", TextView.class);
    thisWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.this_month, "field 'mThisMonth' and method 'onClick'");
    target.mThisMonth = Utils.castView(view, R.id.this_month, "field 'mThisMonth'", TextView.class);
    thisMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_month, "field 'mThreeMonth' and method 'onClick'");
    target.mThreeMonth = Utils.castView(view, R.id.three_month, "field 'mThreeMonth'", TextView.class);
    threeMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_days, "field 'mCustomDays' and method 'onClick'");
    target.mCustomDays = Utils.castView(view, R.id.custom_days, "field 'mCustomDays'", TextView.class);
    customDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimeTypeChooserBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToday = null;
    target.mYesterday = null;
    target.mThisWeek = null;
    target.mThisMonth = null;
    target.mThreeMonth = null;
    target.mCustomDays = null;

    todayView.setOnClickListener(null);
    todayView = null;
    yesterdayView.setOnClickListener(null);
    yesterdayView = null;
    thisWeekView.setOnClickListener(null);
    thisWeekView = null;
    thisMonthView.setOnClickListener(null);
    thisMonthView = null;
    threeMonthView.setOnClickListener(null);
    threeMonthView = null;
    customDaysView.setOnClickListener(null);
    customDaysView = null;
  }
}
