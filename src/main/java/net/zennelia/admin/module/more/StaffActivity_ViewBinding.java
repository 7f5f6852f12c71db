/*
 * Binds StaffActivity's views to its fields with Butter Knife's Utils and sends clicks on
 * btn_unbind to onUnbindClick. Each lookup is required, so the constructor fails on the first id
 * that is missing from the layout. btnUnbindView keeps the clickable view so that unbind can
 * detach its listener. unbind nulls the activity's fields, removes the listener and throws if the
 * bindings were already cleared.
 */
package net.zennelia.admin.module.more;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class StaffActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been cleared.
   */
  private StaffActivity target;

  /**
   * Kept apart from target.btnUnbind because unbind nulls that field before it removes the
   * listener.
   */
  private View btnUnbindView;

  @UiThread
  public StaffActivity_ViewBinding(StaffActivity target) {
    // Uses the decor view as the search root, so every view in the window's layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffActivity_ViewBinding(final StaffActivity target, View source) {
    this.target = target;

    View view;
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.layoutPower = Utils.findRequiredViewAsType(source, R.id.layout_power, "field 'layoutPower'", LinearLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    // This FrescoImageView comes from the app's own widget package, not the com.solriro one that
    // RemainingTimeActivity uses.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", FrescoImageView.class);
    target.activityBind = Utils.findRequiredViewAsType(source, R.id.activity_bind, "field 'activityBind'", LinearLayout.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
    target.tvBindInfo = Utils.findRequiredViewAsType(source, R.id.tv_bind_info, "field 'tvBindInfo'", TextView.class);
    target.tvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBind'", TextView.class);
    target.layoutQrcode = Utils.findRequiredViewAsType(source, R.id.layout_qrcode, "field 'layoutQrcode'", LinearLayout.class);
    target.powerList = Utils.findRequiredViewAsType(source, R.id.power_list, "field 'powerList'", LinearLayout.class);
    // A single lookup supplies both the btnUnbind field and the click target; the cast fails if
    // the view at btn_unbind is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_unbind, "field 'btnUnbind' and method 'onUnbindClick'");
    target.btnUnbind = Utils.castView(view, R.id.btn_unbind, "field 'btnUnbind'", Button.class);
    btnUnbindView = view;
    // Debouncing drops rapid repeat taps, so onUnbindClick runs once per burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUnbindClick();
      }
    });
    target.layoutShopManager = Utils.findRequiredViewAsType(source, R.id.layout_shop_manager, "field 'layoutShopManager'", LinearLayout.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffActivity target = this.target;
    // The check runs before anything is cleared, so a repeated call throws without touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.etName = null;
    target.layoutPower = null;
    target.tvNotice = null;
    target.mImage = null;
    target.activityBind = null;
    target.tvPower = null;
    target.tvBindInfo = null;
    target.tvBind = null;
    target.layoutQrcode = null;
    target.powerList = null;
    target.btnUnbind = null;
    target.layoutShopManager = null;
    target.tvShop = null;

    // The listener captures target, so clearing it releases the activity from the button.
    btnUnbindView.setOnClickListener(null);
    btnUnbindView = null;
  }
}
