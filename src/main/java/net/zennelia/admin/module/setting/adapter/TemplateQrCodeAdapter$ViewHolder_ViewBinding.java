/*
 * Binds the four views of a QR code list row into a TemplateQrCodeAdapter.ViewHolder and clears
 * them again. The constructor finds each view in the row by id and casts it to its field's type,
 * and unbind nulls the same fields and drops the holder reference, so a binding can be unbound
 * only once.
 */
package net.zennelia.admin.module.setting.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class TemplateQrCodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TemplateQrCodeAdapter.ViewHolder target;

  @UiThread
  public TemplateQrCodeAdapter$ViewHolder_ViewBinding(TemplateQrCodeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.qrLayout = Utils.findRequiredViewAsType(source, R.id.layout_qrcode, "field 'qrLayout'", LinearLayout.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.qrcode_image, "field 'imgQrCode'", ImageView.class);
    target.tvQrCode = Utils.findRequiredViewAsType(source, R.id.qrcode_text, "field 'tvQrCode'", TextView.class);
    target.etNotice = Utils.findRequiredViewAsType(source, R.id.qrcode_notice, "field 'etNotice'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateQrCodeAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrLayout = null;
    target.imgQrCode = null;
    target.tvQrCode = null;
    target.etNotice = null;
  }
}
