/*
 * Binds the supplier declaration screen's refresh container and list into the activity and clears
 * both on unbind; either id missing from the layout makes construction throw.
 */
package net.zennelia.admin.module.declaration;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;

public final class SupplierDeclarationActivity_ViewBinding implements Unbinder {
  private SupplierDeclarationActivity target;

  @UiThread
  public SupplierDeclarationActivity_ViewBinding(SupplierDeclarationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplierDeclarationActivity_ViewBinding(SupplierDeclarationActivity target, View source) {
    this.target = target;

    target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'mRefreshContainer'", RefreshContainer.class);
    // The id here is lower-case recyclerview, unlike recyclerView used in other layouts; these are
    // separate resource ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SupplierDeclarationActivity target = this.target;
    // Throws on a second unbind because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshContainer = null;
    target.recyclerView = null;
  }
}
