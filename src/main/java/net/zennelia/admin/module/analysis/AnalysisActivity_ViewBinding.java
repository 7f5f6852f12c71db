/*
 * Binds AnalysisActivity's view fields to their ids in a given root view and wires the
 * search-delete button to deleteSearchContent. unbind later nulls those same fields and detaches
 * the listener, and it may run only once.
 */
package net.zennelia.admin.module.analysis;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.FixMultiViewPager;
import net.zennelia.admin.widget.TimePickerView;
import net.zennelia.admin.widget.tablefixhead.TableFixHeaders;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class AnalysisActivity_ViewBinding implements Unbinder {
  private AnalysisActivity target;

  private View ibSearchDelete;

  @UiThread
  public AnalysisActivity_ViewBinding(AnalysisActivity target) {
    // With no root given, the activity window's decor view is used, so ids are looked up across
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnalysisActivity_ViewBinding(final AnalysisActivity target, View source) {
    this.target = target;

    // Each required lookup fails during binding if the id is missing or the view has another type,
    // and it names the field in its message.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.pages = Utils.findRequiredViewAsType(source, R.id.pages, "field 'pages'", FixMultiViewPager.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TableFixHeaders.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", TimePickerView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mRadioGroup'", RadioGroup.class);
    target.mRLSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRLSearch'", RelativeLayout.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.ib_search_delete, "method 'deleteSearchContent'");
    // The button is kept in a field so unbind can reach it to remove the listener.
    ibSearchDelete = view;
    // A debouncing listener drops a click that arrives right after one it already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deleteSearchContent(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisActivity target = this.target;
    // A second unbind call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.pages = null;
    target.table = null;
    target.timePicker = null;
    target.mRadioGroup = null;
    target.mRLSearch = null;
    target.mSearch = null;

    ibSearchDelete.setOnClickListener(null);
    ibSearchDelete = null;
  }
}
