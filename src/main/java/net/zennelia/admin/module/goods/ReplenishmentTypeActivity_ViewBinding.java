/*
 * Binds the WebView and root layout of ReplenishmentTypeActivity by id and clears them on unbind.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import net.zennelia.admin.R;

public final class ReplenishmentTypeActivity_ViewBinding implements Unbinder {
  private ReplenishmentTypeActivity target;

  @UiThread
  public ReplenishmentTypeActivity_ViewBinding(ReplenishmentTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplenishmentTypeActivity_ViewBinding(ReplenishmentTypeActivity target, View source) {
    this.target = target;

    // The field type is the imported SDK WebView, not android.webkit.WebView, so the web_view
    // element in the layout must be that class or the lookup throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReplenishmentTypeActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.root = null;
  }
}
