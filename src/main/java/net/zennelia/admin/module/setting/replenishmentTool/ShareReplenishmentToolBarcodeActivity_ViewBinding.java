/*
 * Links the activity's bound fields and its click handler to views found in a source view, and
 * undoes those links on unbind. The share layout is both a field and a click target, so its view
 * is also kept in layoutShareView, which lets unbind remove the listener later. Clicks pass
 * through DebouncingOnClickListener before they reach onShareClick.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class ShareReplenishmentToolBarcodeActivity_ViewBinding implements Unbinder {
  private ShareReplenishmentToolBarcodeActivity target;

  private View layoutShareView;

  @UiThread
  public ShareReplenishmentToolBarcodeActivity_ViewBinding(
      ShareReplenishmentToolBarcodeActivity target) {
    // This form searches the whole window's decor view, so it must run after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareReplenishmentToolBarcodeActivity_ViewBinding(
      final ShareReplenishmentToolBarcodeActivity target, View source) {
    this.target = target;

    View view;
    target.shareImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'shareImg'", ImageView.class);
    // One lookup serves both the field and the click listener, and its message names both so that
    // a missing view is clear.
    view = Utils.findRequiredView(source, R.id.layout_share, "field 'layoutShare' and method 'onShareClick'");
    target.layoutShare = Utils.castView(view, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
    layoutShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareReplenishmentToolBarcodeActivity target = this.target;
    // unbind can run only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareImg = null;
    target.layoutShare = null;

    layoutShareView.setOnClickListener(null);
    layoutShareView = null;
  }
}
