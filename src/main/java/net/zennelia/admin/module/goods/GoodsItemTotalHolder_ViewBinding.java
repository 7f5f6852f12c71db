/*
 * Sets and clears the four text fields of a GoodsItemTotalHolder: the constructor looks up each id
 * under the given root, and unbind nulls them once.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class GoodsItemTotalHolder_ViewBinding implements Unbinder {
  private GoodsItemTotalHolder target;

  @UiThread
  public GoodsItemTotalHolder_ViewBinding(GoodsItemTotalHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if tv_1 is absent or is not a TextView; the
    // other three lookups behave the same way.
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'textView3'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'textView4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsItemTotalHolder target = this.target;
    // A second unbind lands here and throws, because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
  }
}
