/*
 * Binds the single ImageView of PrinterLogoUploadActivity by id and nulls it in unbind. The
 * one-argument constructor searches from the window's decor view.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class PrinterLogoUploadActivity_ViewBinding implements Unbinder {
  private PrinterLogoUploadActivity target;

  @UiThread
  public PrinterLogoUploadActivity_ViewBinding(PrinterLogoUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrinterLogoUploadActivity_ViewBinding(PrinterLogoUploadActivity target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterLogoUploadActivity target = this.target;
    // A null target means bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
