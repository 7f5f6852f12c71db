/*
 * Butter Knife binder for OrderCommonItemLayout: the constructor looks up six child views by id in
 * the source view and assigns them to the target's fields, and unbind() sets those fields back to
 * null. The one-argument form uses the target itself as the source, so its children must already
 * be inflated.
 */
package net.zennelia.admin.widget.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class OrderCommonItemLayout_ViewBinding implements Unbinder {
  private OrderCommonItemLayout target;

  @UiThread
  public OrderCommonItemLayout_ViewBinding(OrderCommonItemLayout target) {
    this(target, target);
  }

  @UiThread
  public OrderCommonItemLayout_ViewBinding(OrderCommonItemLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has the wrong type, naming the
    // quoted field in the message.
    target.container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'container'", LinearLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'subTitleTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTextView'", TextView.class);
    target.moreIconTextView = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'moreIconTextView'", ImageView.class);
    target.leftImageView = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'leftImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderCommonItemLayout target = this.target;
    // A second unbind() call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.contentTextView = null;
    target.moreIconTextView = null;
    target.leftImageView = null;
  }
}
