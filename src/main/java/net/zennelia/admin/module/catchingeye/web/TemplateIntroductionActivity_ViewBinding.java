/*
 * Connects the seven @BindView fields of TemplateIntroductionActivity to views found by id, and
 * resets them to null on unbind. The bindings stay in place from construction until unbind is
 * called, and it may be called only once.
 */
package net.zennelia.admin.module.catchingeye.web;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class TemplateIntroductionActivity_ViewBinding implements Unbinder {
  private TemplateIntroductionActivity target;

  @UiThread
  public TemplateIntroductionActivity_ViewBinding(TemplateIntroductionActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplateIntroductionActivity_ViewBinding(TemplateIntroductionActivity target, View source) {
    this.target = target;

    // A lookup throws if the id is absent from the layout or the view is not the expected type,
    // and the string names the field in that error.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.dkToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'dkToolbar'", DKToolbar.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.chooseTemp = Utils.findRequiredViewAsType(source, R.id.choose_temp, "field 'chooseTemp'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateIntroductionActivity target = this.target;
    // Unbinding twice throws IllegalStateException, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven fields are set to null, so any activity code that runs later has to allow for null
    // views.
    target.root = null;
    target.dkToolbar = null;
    target.checkbox = null;
    target.chooseTemp = null;
    target.bottomLayout = null;
    target.webView = null;
    target.progress = null;
  }
}
