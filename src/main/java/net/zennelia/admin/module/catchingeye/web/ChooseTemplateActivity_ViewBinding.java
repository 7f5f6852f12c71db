/*
 * Binds ChooseTemplateActivity's @BindView fields to views looked up by id, and clears them again
 * on unbind.
 */
package net.zennelia.admin.module.catchingeye.web;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class ChooseTemplateActivity_ViewBinding implements Unbinder {
  private ChooseTemplateActivity target;

  @UiThread
  public ChooseTemplateActivity_ViewBinding(ChooseTemplateActivity target) {
    // The one-argument constructor searches from the activity's decor view, which covers the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTemplateActivity_ViewBinding(ChooseTemplateActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the string
    // names the field in the error message.
    target.dkToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'dkToolbar'", DKToolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTemplateActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the activity's view fields are null, which is why onProgressChanged checks
    // progress for null.
    target.dkToolbar = null;
    target.webView = null;
    target.progress = null;
    target.root = null;
  }
}
