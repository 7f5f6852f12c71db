/*
 * Copies the five EditDialog views found under a root view into the dialog's public fields, and
 * sets them back to null on unbind.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class EditDialog_ViewBinding implements Unbinder {
  private EditDialog target;

  @UiThread
  public EditDialog_ViewBinding(EditDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDialog_ViewBinding(EditDialog target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDialog target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mMessage = null;
    target.editText = null;
    target.cancel = null;
    target.confirm = null;
  }
}
