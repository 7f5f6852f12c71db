/*
 * Looks up the views of a RemainingTimeActivity layout with Butter Knife's Utils and stores them
 * in the activity's fields. It also routes clicks on the call, feedback and apply-disable views to
 * the activity's onCall, onFeedBack and onDisable. Every lookup is required, so the constructor
 * must run after the content view is set, or it throws for the first missing id. unbind reverses
 * this once: it nulls the fields, removes the listeners and throws if called again.
 */
package net.zennelia.admin.module.more;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriro.common.fresco.widget.FrescoImageView;
import com.solriro.common.widget.MiniServerPrivacyLayout;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fabbutton.FabButton;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class RemainingTimeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that null is how a repeated unbind is detected.
   */
  private RemainingTimeActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * own fields have been nulled.
   */
  private View tvCallView;

  private View tvFeedbackView;

  /**
   * tv_apply_disable has no field on the activity, so this is the only reference through which its
   * listener can be removed.
   */
  private View tvApplyDisableView;

  @UiThread
  public RemainingTimeActivity_ViewBinding(RemainingTimeActivity target) {
    // Binds against the window's decor view, so any view in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemainingTimeActivity_ViewBinding(final RemainingTimeActivity target, View source) {
    this.target = target;

    View view;
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'donutProgress'", FabButton.class);
    target.tvPrompt1 = Utils.findRequiredViewAsType(source, R.id.tv_prompt1, "field 'tvPrompt1'", TextView.class);
    target.tvPrompt2 = Utils.findRequiredViewAsType(source, R.id.tv_prompt2, "field 'tvPrompt2'", TextView.class);
    // One lookup serves both the field cast and the click listener; the quoted text names the
    // field and method in the exception if tv_call is absent.
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCallCustomerServices' and method 'onCall'");
    target.tvCallCustomerServices = Utils.castView(view, R.id.tv_call, "field 'tvCallCustomerServices'", TextView.class);
    tvCallView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of clicks calls onCall only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onFeedBack'");
    target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedBack();
      }
    });
    target.tvLast = Utils.findRequiredViewAsType(source, R.id.tv_last, "field 'tvLast'", TextView.class);
    target.btnRenewal = Utils.findRequiredViewAsType(source, R.id.btn_renewal, "field 'btnRenewal'", Button.class);
    target.miniServerPrivacyLayout = Utils.findRequiredViewAsType(source, R.id.layout_mini_server_privacy, "field 'miniServerPrivacyLayout'", MiniServerPrivacyLayout.class);
    target.pointExchangeImageView = Utils.findRequiredViewAsType(source, R.id.img_point_exchange, "field 'pointExchangeImageView'", FrescoImageView.class);
    // Only a click handler is bound for tv_apply_disable, with no field assignment.
    view = Utils.findRequiredView(source, R.id.tv_apply_disable, "method 'onDisable'");
    tvApplyDisableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDisable();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemainingTimeActivity target = this.target;
    // target is read into a local and cleared first, so a second unbind throws here instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.donutProgress = null;
    target.tvPrompt1 = null;
    target.tvPrompt2 = null;
    target.tvCallCustomerServices = null;
    target.tvFeedback = null;
    target.tvLast = null;
    target.btnRenewal = null;
    target.miniServerPrivacyLayout = null;
    target.pointExchangeImageView = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding the
    // activity after unbind.
    tvCallView.setOnClickListener(null);
    tvCallView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvApplyDisableView.setOnClickListener(null);
    tvApplyDisableView = null;
  }
}
