/*
 * Butter Knife binding that looks up seven child views of a CheckItemCommonLayout by id and stores
 * them in its fields, then clears those fields again on unbind. The one-argument constructor uses
 * the layout itself as the root that ids are searched under.
 */
package net.zennelia.admin.widget.recharge;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class CheckItemCommonLayout_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private CheckItemCommonLayout target;

  @UiThread
  public CheckItemCommonLayout_ViewBinding(CheckItemCommonLayout target) {
    this(target, target);
  }

  @UiThread
  public CheckItemCommonLayout_ViewBinding(CheckItemCommonLayout target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has the
    // wrong type.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.moreImageView = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'moreImageView'", ImageView.class);
    target.warningTextView = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'warningTextView'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CheckItemCommonLayout target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a failure while clearing still
    // leaves this binding marked as cleared.
    this.target = null;

    target.checkBox = null;
    target.titleTextView = null;
    target.contentTextView = null;
    target.imageView = null;
    target.moreImageView = null;
    target.warningTextView = null;
    target.container = null;
  }
}
