/*
 * Binds eight views of CategoryAdd1688Activity by id from a source view, checking each one against
 * its declared class, and clears all eight in unbind. The one-argument constructor takes the
 * activity window's decor view as the source. No listeners are attached, so unbind only nulls
 * fields, and it throws if called a second time. The class is final, so unbind cannot be
 * overridden.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class CategoryAdd1688Activity_ViewBinding implements Unbinder {
  private CategoryAdd1688Activity target;

  @UiThread
  public CategoryAdd1688Activity_ViewBinding(CategoryAdd1688Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryAdd1688Activity_ViewBinding(CategoryAdd1688Activity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    // The field viewGroup is bound to the id container, so the field name and the id differ.
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.container, "field 'viewGroup'", FrameLayout.class);
    // The type check requires an AppCompatEditText, so a plain EditText at this id would throw.
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", AppCompatEditText.class);
    target.mIbSearchDelete = Utils.findRequiredViewAsType(source, R.id.ib_search_delete, "field 'mIbSearchDelete'", ImageButton.class);
    target.mFLSubItemBg = Utils.findRequiredViewAsType(source, R.id.fl_sub_item_bg, "field 'mFLSubItemBg'", FrameLayout.class);
    target.mTvSubItemHint = Utils.findRequiredViewAsType(source, R.id.tv_sub_item_hint, "field 'mTvSubItemHint'", TextView.class);
    target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.refreshContainer, "field 'mRefreshContainer'", RefreshContainer.class);
    target.mTvAddCategory1688 = Utils.findRequiredViewAsType(source, R.id.tv_add_category_1688, "field 'mTvAddCategory1688'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryAdd1688Activity target = this.target;
    // The target is nulled before the fields are cleared, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.viewGroup = null;
    target.mSearch = null;
    target.mIbSearchDelete = null;
    target.mFLSubItemBg = null;
    target.mTvSubItemHint = null;
    target.mRefreshContainer = null;
    target.mTvAddCategory1688 = null;
  }
}
