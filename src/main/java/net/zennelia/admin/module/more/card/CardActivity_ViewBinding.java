/*
 * Binds CardActivity's view fields to their layout ids and clears them again on unbind. The
 * constructor looks up each view under the source root and stores it in the matching public field.
 * It fails at once if an id is missing or has the wrong type. unbind() nulls those fields so the
 * activity no longer holds the views, and it may run only once.
 */
package net.zennelia.admin.module.more.card;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.IconTextView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.common.CommonSettingView;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CardActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind(), which is how a second unbind is detected.
   */
  private CardActivity target;

  @UiThread
  public CardActivity_ViewBinding(CardActivity target) {
    // With no source given, the window's decor view is used as the root, so every id is searched
    // across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardActivity_ViewBinding(CardActivity target, View source) {
    this.target = target;

    // Each lookup is required, and the quoted field name is used only in the error thrown when the
    // view is absent or not of the given class.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tvAdminAccount = Utils.findRequiredViewAsType(source, R.id.tv_admin_account, "field 'tvAdminAccount'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.mainAccountTextView = Utils.findRequiredViewAsType(source, R.id.tv_main_account, "field 'mainAccountTextView'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", EditText.class);
    target.shopView = Utils.findRequiredViewAsType(source, R.id.common_view_shop_name, "field 'shopView'", CommonSettingView.class);
    target.companyLayout = Utils.findRequiredViewAsType(source, R.id.layout_company_image, "field 'companyLayout'", LinearLayout.class);
    target.companyImg = Utils.findRequiredViewAsType(source, R.id.img_company, "field 'companyImg'", FrescoImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvTrojan = Utils.findRequiredViewAsType(source, R.id.tv_trojan, "field 'tvTrojan'", TextView.class);
    target.companyRightArrow = Utils.findRequiredViewAsType(source, R.id.icon_right_arrow, "field 'companyRightArrow'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.mDKToolbar = null;
    target.tvAdminAccount = null;
    target.tvCompanyName = null;
    target.tvIndustry = null;
    target.mainAccountTextView = null;
    target.tvCity = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.shopView = null;
    target.companyLayout = null;
    target.companyImg = null;
    target.tvVersion = null;
    target.tvTrojan = null;
    target.companyRightArrow = null;
  }
}
