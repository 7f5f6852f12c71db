/*
 * Connects the nine views that UserDetailsActivity declares, from the toolbar and head image to
 * the delete-account row, by finding each by id and storing it in the matching public field. The
 * one-argument constructor searches the activity window's decor view. findRequiredViewAsType
 * throws if an id is absent or the view has another type, so the layout must contain all nine.
 * unbind nulls its own target before the fields, so a second call throws rather than clearing
 * twice.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.WithoutScrollListView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.StateButton;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class UserDetailsActivity_ViewBinding implements Unbinder {
  private UserDetailsActivity target;

  @UiThread
  public UserDetailsActivity_ViewBinding(UserDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailsActivity_ViewBinding(UserDetailsActivity target, View source) {
    this.target = target;

    // Assignments happen in field order, so if one lookup throws, the fields before it are already
    // set.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", FrescoImageView.class);
    target.btnHeadImageReset = Utils.findRequiredViewAsType(source, R.id.btn_head_image_reset, "field 'btnHeadImageReset'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.lvBindAccount = Utils.findRequiredViewAsType(source, R.id.lv_bind_account, "field 'lvBindAccount'", WithoutScrollListView.class);
    target.btnChangePwd = Utils.findRequiredViewAsType(source, R.id.btnChangePwd, "field 'btnChangePwd'", StateButton.class);
    target.deleteAccount = Utils.findRequiredViewAsType(source, R.id.layout_delete_account, "field 'deleteAccount'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Fields are cleared so the activity no longer holds its views after unbinding, and it must
    // not touch them afterward.
    UserDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.mImage = null;
    target.btnHeadImageReset = null;
    target.tvPhone = null;
    target.etNickName = null;
    target.etEmail = null;
    target.lvBindAccount = null;
    target.btnChangePwd = null;
    target.deleteAccount = null;
  }
}
