/*
 * Connects the btn_go field to its view and routes its clicks to onBackClick through a debouncing
 * listener. The button is also kept as btnGoView so unbind can detach that listener. unbind sets
 * the field to null and clears target. A second call therefore finds target null and throws
 * IllegalStateException.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class ReplenishmentToolOnlinePaySuccessActivity_ViewBinding implements Unbinder {
  private ReplenishmentToolOnlinePaySuccessActivity target;

  private View btnGoView;

  @UiThread
  public ReplenishmentToolOnlinePaySuccessActivity_ViewBinding(
      ReplenishmentToolOnlinePaySuccessActivity target) {
    // Without an explicit source view, the lookup uses the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplenishmentToolOnlinePaySuccessActivity_ViewBinding(
      final ReplenishmentToolOnlinePaySuccessActivity target, View source) {
    this.target = target;

    // The view is found first and cast separately, because it serves as both the btnGo field and
    // the onBackClick target. A missing view fails at bind time.
    View view = Utils.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'onBackClick'");
    target.btnGo = Utils.castView(view, R.id.btn_go, "field 'btnGo'", Button.class);
    btnGoView = view;
    // Rapid repeated taps are dropped, which avoids starting the tool screen several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplenishmentToolOnlinePaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGo = null;

    // Removing the listener stops clicks from reaching the activity after unbinding, and the held
    // view is then released.
    btnGoView.setOnClickListener(null);
    btnGoView = null;
  }
}
