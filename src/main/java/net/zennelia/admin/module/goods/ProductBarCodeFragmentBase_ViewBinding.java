/*
 * Assigns ProductBarCodeFragmentBase's four @BindView fields (layout, scanner, viewfinder and
 * list) from the fragment's view tree, and clears them in unbind. Unlike the activity bindings,
 * there is no decor-view constructor, so the caller must supply the inflated root view. Every
 * lookup is required and typed.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.ViewfinderView;

public class ProductBarCodeFragmentBase_ViewBinding implements Unbinder {
  private ProductBarCodeFragmentBase target;

  @UiThread
  public ProductBarCodeFragmentBase_ViewBinding(ProductBarCodeFragmentBase target, View source) {
    // The target is kept only so unbind can null its fields later.
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeView'", DecoratedBarcodeView.class);
    target.mFinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'mFinderView'", ViewfinderView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductBarCodeFragmentBase target = this.target;
    // Throws if bindings were already cleared, because the first unbind drops the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view field so the fragment stops referencing views from a destroyed
    // layout.
    target.layout = null;
    target.barcodeView = null;
    target.mFinderView = null;
    target.recyclerView = null;
  }
}
