/*
 * Binds the activity's toolbar, counter text and drag-sort list to its public fields by view id.
 * unbind later nulls them. Each lookup is required, so a missing id or a view of the wrong type
 * fails at bind time, and the quoted field name appears in that error.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import com.mobeta.android.dslv.DragSortListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CustomTemplateActivity_ViewBinding implements Unbinder {
  private CustomTemplateActivity target;

  @UiThread
  public CustomTemplateActivity_ViewBinding(CustomTemplateActivity target) {
    // Looks views up under the window's decor view, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomTemplateActivity_ViewBinding(CustomTemplateActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", DragSortListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomTemplateActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.number = null;
    target.list = null;
  }
}
