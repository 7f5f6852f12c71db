/*
 * Binds the activity's four @BindView fields to their views by id and clears them again on unbind.
 * Each lookup uses findRequiredViewAsType, which throws when the id is missing or the view has
 * another type.
 */
package net.zennelia.admin.module.catchingeye;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class EyeCatchingActivity_ViewBinding implements Unbinder {
  private EyeCatchingActivity target;

  @UiThread
  public EyeCatchingActivity_ViewBinding(EyeCatchingActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyeCatchingActivity_ViewBinding(EyeCatchingActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'toolbar'", DKToolbar.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeCatchingActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so view code must not run past unbind.
    target.root = null;
    target.toolbar = null;
    target.tab = null;
    target.viewpager = null;
  }
}
