/*
 * Binds five fields of the web activity (toolbar, SDK WebView, progress bar, root layout and
 * back/forward layout) to views found by id, and sets each to null on unbind. Each lookup throws
 * if its view is missing or has another type, so the layout must provide all five. The webView
 * field must be the SDK WebView class imported here, not the platform one.
 */
package net.zennelia.admin.module.web;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import net.selderix.mcxd.ui.widget.webview.BackForwardLayout;
import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class NWebActivity_ViewBinding implements Unbinder {
  private NWebActivity target;

  @UiThread
  public NWebActivity_ViewBinding(NWebActivity target) {
    // The lookup starts from the window's decor view, which requires the layout to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NWebActivity_ViewBinding(NWebActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    // This field is bound from the id layout_back_forward, which does not match the field name, so
    // renaming either one needs care.
    target.backForwardLayout = Utils.findRequiredViewAsType(source, R.id.layout_back_forward, "field 'backForwardLayout'", BackForwardLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NWebActivity target = this.target;
    // Unbind is single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so later calls fail fast instead of nulling fields again.
    this.target = null;

    target.mDKToolbar = null;
    target.webView = null;
    target.progress = null;
    target.root = null;
    target.backForwardLayout = null;
  }
}
