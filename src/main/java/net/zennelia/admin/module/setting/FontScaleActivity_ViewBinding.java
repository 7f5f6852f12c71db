/*
 * Butter Knife binding for the font scale screen. It looks up the toolbar, the four scale radio
 * buttons, the radio group and the preview text. Each one is assigned to the activity's public
 * field of the same name. unbind clears all seven fields.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class FontScaleActivity_ViewBinding implements Unbinder {
  private FontScaleActivity target;

  @UiThread
  public FontScaleActivity_ViewBinding(FontScaleActivity target) {
    // Searches from the window's decor view, so the layout must already be inflated into the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FontScaleActivity_ViewBinding(FontScaleActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or names a view of another type. The
    // activity is then left partly bound.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.scale0 = Utils.findRequiredViewAsType(source, R.id.scale_0, "field 'scale0'", RadioButton.class);
    target.scale1 = Utils.findRequiredViewAsType(source, R.id.scale_1, "field 'scale1'", RadioButton.class);
    target.scale2 = Utils.findRequiredViewAsType(source, R.id.scale_2, "field 'scale2'", RadioButton.class);
    target.scale3 = Utils.findRequiredViewAsType(source, R.id.scale_3, "field 'scale3'", RadioButton.class);
    target.fontSwitch = Utils.findRequiredViewAsType(source, R.id.fontSwitch, "field 'fontSwitch'", RadioGroup.class);
    target.textPreview = Utils.findRequiredViewAsType(source, R.id.text_preview, "field 'textPreview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontScaleActivity target = this.target;
    // unbind can run only once. A second call throws because the target was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views after unbinding.
    target.mDKToolbar = null;
    target.scale0 = null;
    target.scale1 = null;
    target.scale2 = null;
    target.scale3 = null;
    target.fontSwitch = null;
    target.textPreview = null;
  }
}
