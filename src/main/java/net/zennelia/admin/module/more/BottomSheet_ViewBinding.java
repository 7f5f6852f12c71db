/*
 * Binds the dialog's rv_option RecyclerView into its rvOption field and clears it again on unbind.
 * The one-argument constructor searches the window's decor view, so the content view must already
 * be set; a missing or mistyped view makes the lookup throw.
 */
package net.zennelia.admin.module.more;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class BottomSheet_ViewBinding implements Unbinder {
  private BottomSheet target;

  @UiThread
  public BottomSheet_ViewBinding(BottomSheet target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomSheet_ViewBinding(BottomSheet target, View source) {
    this.target = target;

    target.rvOption = Utils.findRequiredViewAsType(source, R.id.rv_option, "field 'rvOption'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOption = null;
  }
}
