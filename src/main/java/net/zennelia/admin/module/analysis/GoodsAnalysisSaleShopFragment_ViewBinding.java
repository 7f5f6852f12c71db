/*
 * Binds the fragment's RecyclerView from its layout and clears it on unbind.
 */
package net.zennelia.admin.module.analysis;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class GoodsAnalysisSaleShopFragment_ViewBinding implements Unbinder {
  private GoodsAnalysisSaleShopFragment target;

  @UiThread
  public GoodsAnalysisSaleShopFragment_ViewBinding(GoodsAnalysisSaleShopFragment target,
      View source) {
    this.target = target;

    // Fails if R.id.recyclerView is absent or of another type, so the layout must hold it.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsAnalysisSaleShopFragment target = this.target;
    // unbind is one-shot: the target is dropped first, and any further call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
