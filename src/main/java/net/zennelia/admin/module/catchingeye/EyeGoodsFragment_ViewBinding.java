/*
 * ButterKnife-style binding that finds the recycler view and the refresh container in the given
 * root view and stores them in the fragment's fields. unbind releases them again.
 */
package net.zennelia.admin.module.catchingeye;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;

public class EyeGoodsFragment_ViewBinding implements Unbinder {
  private EyeGoodsFragment target;

  @UiThread
  public EyeGoodsFragment_ViewBinding(EyeGoodsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'refreshLayout'", RefreshContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeGoodsFragment target = this.target;
    // A second unbind is rejected, so each binding instance can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
