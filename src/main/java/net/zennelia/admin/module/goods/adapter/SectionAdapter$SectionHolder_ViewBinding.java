/*
 * Binds the ten view fields of a SectionAdapter.SectionHolder to views found by id inside a row's
 * root view, and releases them again in unbind. The constructor must run on the UI thread with the
 * inflated row. unbind may be called only once, and afterwards every bound field of the holder is
 * null.
 */
package net.zennelia.admin.module.goods.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.IconTextView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.TextWatcherEditText;

public class SectionAdapter$SectionHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled in. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private SectionAdapter.SectionHolder target;

  @UiThread
  public SectionAdapter$SectionHolder_ViewBinding(SectionAdapter.SectionHolder target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent from source or the view is
    // not of the given class. The quoted field name is used only in that error message.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.vipMark = Utils.findRequiredViewAsType(source, R.id.vip_mark, "field 'vipMark'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", TextWatcherEditText.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", SwitchCompat.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", IconTextView.class);
    target.specificationsLayout = Utils.findRequiredViewAsType(source, R.id.specifications_layout, "field 'specificationsLayout'", LinearLayout.class);
    target.etPieceName = Utils.findRequiredViewAsType(source, R.id.et_piece_name, "field 'etPieceName'", EditText.class);
    target.etPackName = Utils.findRequiredViewAsType(source, R.id.et_pack_name, "field 'etPackName'", EditText.class);
    target.labelLastTextView = Utils.findRequiredViewAsType(source, R.id.tv_label_last, "field 'labelLastTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionAdapter.SectionHolder target = this.target;
    // A repeated call fails here because the first call cleared target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views.
    target.text1 = null;
    target.text2 = null;
    target.vipMark = null;
    target.editText = null;
    target.switcher = null;
    target.arrow = null;
    target.specificationsLayout = null;
    target.etPieceName = null;
    target.etPackName = null;
    target.labelLastTextView = null;
  }
}
