/*
 * Looks up StaffWorkTimeActivity's text, switch, workday layouts, apply-all text and settings
 * container by id and assigns them to its fields. It also connects a debounced click on the
 * apply-all view to applyAllStaffs. The one-argument constructor searches the window's decor view.
 * unbind sets every field back to null, detaches the click listener and can run only once.
 */
package net.zennelia.admin.module.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class StaffWorkTimeActivity_ViewBinding implements Unbinder {
  private StaffWorkTimeActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View applyAllStaffsView;

  @UiThread
  public StaffWorkTimeActivity_ViewBinding(StaffWorkTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffWorkTimeActivity_ViewBinding(final StaffWorkTimeActivity target, View source) {
    this.target = target;

    target.mStaffWorkText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mStaffWorkText'", TextView.class);
    target.mStaffWorkSwitcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'mStaffWorkSwitcher'", SwitchCompat.class);
    target.mWorkDay = Utils.findRequiredViewAsType(source, R.id.work_day, "field 'mWorkDay'", LinearLayout.class);
    target.mWorkDayUp = Utils.findRequiredViewAsType(source, R.id.work_day_begin, "field 'mWorkDayUp'", LinearLayout.class);
    target.mWorkDayDown = Utils.findRequiredViewAsType(source, R.id.work_day_end, "field 'mWorkDayDown'", LinearLayout.class);
    // Found as a plain View because it is both a field and a click target; castView then checks
    // that it is a TextView.
    View view = Utils.findRequiredView(source, R.id.tv_apply_all_staffs, "field 'mTvApplyAllStaffs' and method 'applyAllStaffs'");
    target.mTvApplyAllStaffs = Utils.castView(view, R.id.tv_apply_all_staffs, "field 'mTvApplyAllStaffs'", TextView.class);
    applyAllStaffsView = view;
    // The debouncing listener drops further clicks that arrive right after one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyAllStaffs();
      }
    });
    target.mLLWorkSetContainer = Utils.findRequiredViewAsType(source, R.id.ll_work_set_container, "field 'mLLWorkSetContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StaffWorkTimeActivity target = this.target;
    // A second call throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStaffWorkText = null;
    target.mStaffWorkSwitcher = null;
    target.mWorkDay = null;
    target.mWorkDayUp = null;
    target.mWorkDayDown = null;
    target.mTvApplyAllStaffs = null;
    target.mLLWorkSetContainer = null;

    // Detaching the listener breaks the view's reference to the activity through the click
    // callback.
    applyAllStaffsView.setOnClickListener(null);
    applyAllStaffsView = null;
  }
}
