/*
 * Binds PdfActivity's toolbar and WebView fields for ButterKnife and sets them back to null on
 * unbind.
 */
package net.zennelia.admin.module.pdf;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PdfActivity_ViewBinding implements Unbinder {
  private PdfActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public PdfActivity_ViewBinding(PdfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PdfActivity_ViewBinding(PdfActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'pdfView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfActivity target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.pdfView = null;
  }
}
