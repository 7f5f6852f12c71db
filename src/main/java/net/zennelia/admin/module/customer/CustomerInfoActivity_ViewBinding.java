/*
 * Binds the customer info screen's views to the fields of CustomerInfoActivity, attaches click
 * handlers to the cash and statement buttons, and releases all of it in unbind. The one-argument
 * constructor passes the window's decor view as the root to the two-argument constructor. That
 * constructor looks up every view by id. Each lookup throws if the id is missing or the view has
 * an unexpected type, so the layout must already be set and must contain all of these ids. unbind
 * may run only once, and only after a successful bind.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriro.common.floatBox.FloatBoxView;
import com.pellavo.lib.ui.widget.IconTextView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.ABCDTextView;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CustomerInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as "already cleared".
   */
  private CustomerInfoActivity target;

  /**
   * The raw view is kept here so unbind can still remove its listener after the activity's btnCash
   * field has been nulled.
   */
  private View btnCashView;

  private View btnStatementView;

  @UiThread
  public CustomerInfoActivity_ViewBinding(CustomerInfoActivity target) {
    // Uses the decor view as the root, so the activity must have set its content view before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerInfoActivity_ViewBinding(final CustomerInfoActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only labels the failure message; the id and the class decide what is looked
    // up and cast.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.floatBoxView = Utils.findRequiredViewAsType(source, R.id.float_box, "field 'floatBoxView'", FloatBoxView.class);
    target.textCurrency = Utils.findRequiredViewAsType(source, R.id.text_currency, "field 'textCurrency'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", FrescoImageView.class);
    target.clientGroupId = Utils.findRequiredViewAsType(source, R.id.corner_view_client_group_id, "field 'clientGroupId'", ABCDTextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.imgMark = Utils.findRequiredViewAsType(source, R.id.img_mark, "field 'imgMark'", ImageView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.buhuobaoLayout = Utils.findRequiredView(source, R.id.buhuobao_layout, "field 'buhuobaoLayout'");
    target.createTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'createTimeTextView'", TextView.class);
    target.imgBuhuobao = Utils.findRequiredViewAsType(source, R.id.img_buhuobao, "field 'imgBuhuobao'", ImageView.class);
    target.shopId = Utils.findRequiredViewAsType(source, R.id.shop_id, "field 'shopId'", TextView.class);
    target.vipType = Utils.findRequiredViewAsType(source, R.id.vip_type, "field 'vipType'", TextView.class);
    target.moreImg = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'moreImg'", IconTextView.class);
    target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshContainer'", RefreshContainer.class);
    // One lookup serves both purposes: the same view is cast into the field and gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_cash, "field 'btnCash' and method 'onCashClick'");
    target.btnCash = Utils.castView(view, R.id.btn_cash, "field 'btnCash'", Button.class);
    btnCashView = view;
    // The debouncing listener drops repeated taps that arrive before the current click is handled,
    // so onCashClick is not run twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCashClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_statement, "field 'btnStatement' and method 'onStatementClick'");
    // The statement control is cast to AppCompatTextView, not Button; a click listener works on
    // any view.
    target.btnStatement = Utils.castView(view, R.id.btn_statement, "field 'btnStatement'", AppCompatTextView.class);
    btnStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatementClick();
      }
    });
    target.statementSpace = Utils.findRequiredViewAsType(source, R.id.statement_space, "field 'statementSpace'", Space.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerInfoActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated call is rejected even if a later step
    // throws.
    this.target = null;

    target.mDKToolbar = null;
    target.floatBoxView = null;
    target.textCurrency = null;
    target.list = null;
    target.vip = null;
    target.mImage = null;
    target.clientGroupId = null;
    target.name = null;
    target.imgMark = null;
    target.buhuobaoLayout = null;
    target.createTimeTextView = null;
    target.imgBuhuobao = null;
    target.shopId = null;
    target.vipType = null;
    target.moreImg = null;
    target.mRefreshContainer = null;
    target.btnCash = null;
    target.btnStatement = null;
    target.statementSpace = null;
    target.bottomLayout = null;

    // The anonymous listeners capture the activity, so they are removed here to drop that
    // reference along with the stored views.
    btnCashView.setOnClickListener(null);
    btnCashView = null;
    btnStatementView.setOnClickListener(null);
    btnStatementView = null;
  }
}
