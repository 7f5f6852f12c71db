/*
 * Binds the fragment's seven @BindView fields to views found under the given root and clears them
 * on unbind. Lookups use findRequiredViewAsType, which throws if an id is missing or has the wrong
 * view type, so the layout must contain every listed id.
 */
package net.zennelia.admin.module.catchingeye;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

import net.zennelia.admin.R;

public class EyeGoodsBaseFragment_ViewBinding implements Unbinder {
  private EyeGoodsBaseFragment target;

  @UiThread
  public EyeGoodsBaseFragment_ViewBinding(EyeGoodsBaseFragment target, View source) {
    this.target = target;

    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    target.rbNoShelf = Utils.findRequiredViewAsType(source, R.id.rb_no_shelf, "field 'rbNoShelf'", RadioButton.class);
    target.rbShelf = Utils.findRequiredViewAsType(source, R.id.rb_shelf, "field 'rbShelf'", RadioButton.class);
    target.segGroup = Utils.findRequiredViewAsType(source, R.id.seg_group, "field 'segGroup'", SegmentedGroup.class);
    target.toEye = Utils.findRequiredViewAsType(source, R.id.to_eye, "field 'toEye'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeGoodsBaseFragment target = this.target;
    // Calling unbind twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards all seven view fields are null, so code touching them must not run after unbind.
    target.rbAll = null;
    target.rbNoShelf = null;
    target.rbShelf = null;
    target.segGroup = null;
    target.toEye = null;
    target.emptyView = null;
    target.viewPager = null;
  }
}
