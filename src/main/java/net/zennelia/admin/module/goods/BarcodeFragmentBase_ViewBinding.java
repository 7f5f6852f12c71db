/*
 * Binds the three views that BarcodeFragmentBase marks with BindView to its fields, and clears
 * them again. The constructor looks up each id in the source view and throws if a view is missing
 * or has another type. unbind nulls the fields.
 */
package net.zennelia.admin.module.goods;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.StateImageView;
import net.zennelia.admin.widget.ViewfinderView;

public class BarcodeFragmentBase_ViewBinding implements Unbinder {
  private BarcodeFragmentBase target;

  @UiThread
  public BarcodeFragmentBase_ViewBinding(BarcodeFragmentBase target, View source) {
    this.target = target;

    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeView'", DecoratedBarcodeView.class);
    target.mFinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'mFinderView'", ViewfinderView.class);
    target.stateImageView = Utils.findRequiredViewAsType(source, R.id.close, "field 'stateImageView'", StateImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarcodeFragmentBase target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the fragment.
    this.target = null;

    target.barcodeView = null;
    target.mFinderView = null;
    target.stateImageView = null;
  }
}
