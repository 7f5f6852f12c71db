/*
 * Binds the web activity's container and progress bar fields to their layout views, and sets them
 * to null on unbind. A missing view or a view of the wrong type makes binding throw, so every
 * layout used with this activity needs both ids.
 */
package net.zennelia.admin.module.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class BaseNWebActivity_ViewBinding implements Unbinder {
  private BaseNWebActivity target;

  @UiThread
  public BaseNWebActivity_ViewBinding(BaseNWebActivity target) {
    // The decor view is the search root, so this needs the content view to have been set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseNWebActivity_ViewBinding(BaseNWebActivity target, View source) {
    this.target = target;

    target.webContainer = Utils.findRequiredViewAsType(source, R.id.webContainer, "field 'webContainer'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseNWebActivity target = this.target;
    // Unbind is single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webContainer = null;
    target.progressBar = null;
  }
}
