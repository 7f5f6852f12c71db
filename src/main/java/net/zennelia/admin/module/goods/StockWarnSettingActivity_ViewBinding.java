/*
 * Finds the toolbar, the warning switch, the two quantity inputs and their two row layouts of
 * StockWarnSettingActivity by id and stores them in its public fields. unbind clears them and
 * detaches the target, and it can run only once.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class StockWarnSettingActivity_ViewBinding implements Unbinder {
  private StockWarnSettingActivity target;

  @UiThread
  public StockWarnSettingActivity_ViewBinding(StockWarnSettingActivity target) {
    // The one-argument form looks views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockWarnSettingActivity_ViewBinding(StockWarnSettingActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, so all six ids must exist in activity_stock_warn_setting.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.scStock = Utils.findRequiredViewAsType(source, R.id.sc_stock, "field 'scStock'", SwitchCompat.class);
    target.etStock = Utils.findRequiredViewAsType(source, R.id.et_stock, "field 'etStock'", EditText.class);
    target.etSingle = Utils.findRequiredViewAsType(source, R.id.et_single, "field 'etSingle'", EditText.class);
    // The row layouts are bound separately from their inputs because the activity hides the whole
    // rows when the switch is off.
    target.rlStock = Utils.findRequiredViewAsType(source, R.id.rl_stock, "field 'rlStock'", RelativeLayout.class);
    target.rlSingleStock = Utils.findRequiredViewAsType(source, R.id.rl_single_stock, "field 'rlSingleStock'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockWarnSettingActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.scStock = null;
    target.etStock = null;
    target.etSingle = null;
    target.rlStock = null;
    target.rlSingleStock = null;
  }
}
