/*
 * Looks up the detail screen's toolbar, three-way segmented radio group and view pager in the
 * activity's view tree, writes them into the activity's fields, and nulls them again on unbind.
 * Every lookup is required, so the constructor must run after the activity's content view is set,
 * or it throws with a message naming the missing field. Unbind works once per binding.
 */
package net.zennelia.admin.module.declaration;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class DeclarationDetailActivity_ViewBinding implements Unbinder {
  private DeclarationDetailActivity target;

  @UiThread
  public DeclarationDetailActivity_ViewBinding(DeclarationDetailActivity target) {
    // Searches from the window's decor view, so any view anywhere in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeclarationDetailActivity_ViewBinding(DeclarationDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DKToolbar.class);
    target.segGroup = Utils.findRequiredViewAsType(source, R.id.seg_group, "field 'segGroup'", SegmentedGroup.class);
    target.rbLeft = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'rbLeft'", RadioButton.class);
    target.rbCenter = Utils.findRequiredViewAsType(source, R.id.rb_center, "field 'rbCenter'", RadioButton.class);
    target.rbRight = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'rbRight'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DeclarationDetailActivity target = this.target;
    // Target is read and cleared before the fields are nulled, so a second unbind throws here
    // instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.segGroup = null;
    target.rbLeft = null;
    target.rbCenter = null;
    target.rbRight = null;
    target.viewPager = null;
  }
}
