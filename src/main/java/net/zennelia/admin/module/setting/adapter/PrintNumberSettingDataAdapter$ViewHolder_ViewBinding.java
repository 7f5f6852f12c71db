/*
 * Wires the text view with id text into the holder's textView field and clears it on unbind. The
 * lookup throws if the view is missing, and a second unbind throws because the target is already
 * null.
 */
package net.zennelia.admin.module.setting.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class PrintNumberSettingDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrintNumberSettingDataAdapter.ViewHolder target;

  @UiThread
  public PrintNumberSettingDataAdapter$ViewHolder_ViewBinding(PrintNumberSettingDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintNumberSettingDataAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
