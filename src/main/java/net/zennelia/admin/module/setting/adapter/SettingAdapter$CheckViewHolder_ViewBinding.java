/*
 * Wires the six views of a print-template option row into SettingAdapter.CheckViewHolder and
 * clears them on unbind. The six views are the label, the switch, and the two debt-mode rows with
 * their check images. Each lookup throws if its id is absent from the row or has another view
 * type.
 */
package net.zennelia.admin.module.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class SettingAdapter$CheckViewHolder_ViewBinding implements Unbinder {
  private SettingAdapter.CheckViewHolder target;

  @UiThread
  public SettingAdapter$CheckViewHolder_ViewBinding(SettingAdapter.CheckViewHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", SwitchCompat.class);
    // The field names differ from the ids: simpleLayout and detailLayout come from
    // layout_debt_simple and layout_debt_detail, and the images come from iv_check_simple and
    // iv_check_detail.
    target.simpleLayout = Utils.findRequiredViewAsType(source, R.id.layout_debt_simple, "field 'simpleLayout'", RelativeLayout.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.layout_debt_detail, "field 'detailLayout'", RelativeLayout.class);
    target.simpleImageView = Utils.findRequiredViewAsType(source, R.id.iv_check_simple, "field 'simpleImageView'", ImageView.class);
    target.detailImageView = Utils.findRequiredViewAsType(source, R.id.iv_check_detail, "field 'detailImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdapter.CheckViewHolder target = this.target;
    // A null target means the bindings were already cleared, so repeating unbind throws rather
    // than nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.switcher = null;
    target.simpleLayout = null;
    target.detailLayout = null;
    target.simpleImageView = null;
    target.detailImageView = null;
  }
}
