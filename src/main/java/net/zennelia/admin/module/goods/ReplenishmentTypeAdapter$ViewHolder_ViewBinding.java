package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class ReplenishmentTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReplenishmentTypeAdapter.ViewHolder target;

  @UiThread
  public ReplenishmentTypeAdapter$ViewHolder_ViewBinding(ReplenishmentTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'mTvLeftText'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    ReplenishmentTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLeftText = null;
    target.checkBox = null;
  }
}
