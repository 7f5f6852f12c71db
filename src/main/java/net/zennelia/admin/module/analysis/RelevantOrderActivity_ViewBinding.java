/*
 * Binds the list and progress views of RelevantOrderActivity by id, searching the window's decor
 * view by default, and nulls both on unbind. findRequiredViewAsType throws when either view is
 * missing or of another type.
 */
package net.zennelia.admin.module.analysis;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class RelevantOrderActivity_ViewBinding implements Unbinder {
  private RelevantOrderActivity target;

  @UiThread
  public RelevantOrderActivity_ViewBinding(RelevantOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelevantOrderActivity_ViewBinding(RelevantOrderActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelevantOrderActivity target = this.target;
    // A second unbind throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.progress = null;
  }
}
