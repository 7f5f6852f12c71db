/*
 * Looks up the toolbar, image, code container and code text of PrinterLogoEditActivity by id and
 * stores them in its public fields, then nulls all four in unbind. The one-argument constructor
 * searches from the window's decor view, so it needs the layout to be set first.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PrinterLogoEditActivity_ViewBinding implements Unbinder {
  private PrinterLogoEditActivity target;

  @UiThread
  public PrinterLogoEditActivity_ViewBinding(PrinterLogoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrinterLogoEditActivity_ViewBinding(PrinterLogoEditActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", FrescoImageView.class);
    // Each lookup throws if the id is missing or has the wrong type, so the layout must contain
    // all four views.
    target.mPicCodeContainer = Utils.findRequiredViewAsType(source, R.id.pic_code_container, "field 'mPicCodeContainer'", LinearLayout.class);
    target.mPicCode = Utils.findRequiredViewAsType(source, R.id.pic_code, "field 'mPicCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterLogoEditActivity target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.mImage = null;
    target.mPicCodeContainer = null;
    target.mPicCode = null;
  }
}
