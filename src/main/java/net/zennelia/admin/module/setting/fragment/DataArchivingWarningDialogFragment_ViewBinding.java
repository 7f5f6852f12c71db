/*
 * Finds the confirm and cancel buttons of the data archiving warning dialog by id and assigns them
 * to the fragment. unbind nulls both fields and the fragment reference, and it may run only once.
 */
package net.zennelia.admin.module.setting.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class DataArchivingWarningDialogFragment_ViewBinding implements Unbinder {
  private DataArchivingWarningDialogFragment target;

  @UiThread
  public DataArchivingWarningDialogFragment_ViewBinding(DataArchivingWarningDialogFragment target,
      View source) {
    this.target = target;

    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmButton'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancelButton'", Button.class);
  }

  @Override
  public void unbind() {
    DataArchivingWarningDialogFragment target = this.target;
    // Unbinding twice throws, because the fragment reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmButton = null;
    target.cancelButton = null;
  }
}
